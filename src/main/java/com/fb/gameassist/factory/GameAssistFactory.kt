/*
 * Picks a game assist for a package name. Packages that PubgUtils recognises get a PUBG service
 * built by the context's provider. "com.mobile.legends" and every other package get null.
 */
package com.fb.gameassist.factory

import android.content.Context
import com.fb.gameassist.interfaces.IGameAssist
import com.fb.gameassist.pubgmobile.PUBGGameAssistService
import com.fb.gameassist.utils.PubgUtils

object GameAssistFactory {

    fun createGameAssist(
        context: Context,
        packageName: String
    ): IGameAssist? {
        // The provider is fetched before matching, so it is obtained even when null is returned.
        val provider = GameAssistProvider.getProvider(context)

        return when {
            packageName.equals("com.mobile.legends") -> {
                return null
            }
            PubgUtils.isPubgPackage(packageName) -> {
                provider.createService(PUBGGameAssistService::class.java)
            }
            else -> {
                null
            }
        }
    }

}
