package com.dorvarex.lanvivan.bratadex.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref

/**
 * The game packages the app works with and which of them are installed.
 */
object PackageUtils {

    /** Known game packages, the global one first. */
    @JvmField
    val GAME_PACKAGES: List<String> = listOf(
        "com.tencent.ig",
        "com.tencent.iglite",
        "com.vng.pubgmobile",
        "com.tencent.igce",
        "com.pubg.krmobile",
        "com.tencent.tmgp.pubgmhd"
    )

    /** The key the version list writes the chosen package under. */
    const val KEY_SELECTED_PACKAGE = "SELECTED_PACKAGE"

    /** The known game packages installed on the device, in the order of [GAME_PACKAGES]. */
    @JvmStatic
    fun getGamePackageNames(context: Context): List<String> =
        GAME_PACKAGES.filter { getPackageInfo(context, it) != null }

    @JvmStatic
    fun getPackageInfo(context: Context, packageName: String?): PackageInfo? {
        if (packageName.isNullOrEmpty()) return null
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * The game package in use: the chosen one while it is installed, else the first installed
     * game, else "".
     */
    @JvmStatic
    fun getAppPackageName(context: Context): String {
        val installed = getGamePackageNames(context)
        val selected = MultiProcessSharedPref.getInstance().getString(KEY_SELECTED_PACKAGE, null)
        if (selected != null && installed.contains(selected)) return selected
        return installed.firstOrNull() ?: ""
    }
}
