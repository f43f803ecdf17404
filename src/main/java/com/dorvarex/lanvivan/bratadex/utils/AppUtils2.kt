package com.dorvarex.lanvivan.bratadex.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref

/**
 * The game this app works for: the package saved by [saveGamePackage] while it is installed,
 * otherwise the first installed of the known game packages.
 */
class AppUtils2 {

    companion object {
        private const val KEY_GAME_PACKAGE = "game_package"

        /** Known game packages, in the order they are looked for. */
        val GAME_PACKAGES = listOf(
            "com.tencent.ig", "com.tencent.iglite", "com.vng.pubgmobile",
            "com.pubg.krmobile", "com.tencent.igce", "com.tencent.tmgp.pubgmhd"
        )

        @JvmStatic
        fun getPackageInfo(context: Context, packageName: String?): PackageInfo? {
            if (packageName.isNullOrEmpty()) return null
            return try {
                context.packageManager.getPackageInfo(packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }

        /** The game package to work on, or null when no known game is installed. */
        @JvmStatic
        fun getPackageName(context: Context): String? {
            val saved = MultiProcessSharedPref.getInstance().getString(KEY_GAME_PACKAGE, null)
            if (getPackageInfo(context, saved) != null) return saved
            return GAME_PACKAGES.firstOrNull { getPackageInfo(context, it) != null }
        }

        @JvmStatic
        fun getGamePackage(context: Context): String? = getPackageName(context)

        @JvmStatic
        fun saveGamePackage(context: Context, packageName: String) {
            MultiProcessSharedPref.getInstance().putString(KEY_GAME_PACKAGE, packageName).apply()
        }
    }
}
