package com.dorvarex.lanvivan.bratadex.utils

import android.content.Context
import android.content.pm.PackageInfo

/** The installed games, on top of [AppUtils2]. */
object PackageUtils {

    /** Known game packages that are installed, in [AppUtils2.GAME_PACKAGES] order. */
    @JvmStatic
    fun getGamePackageNames(context: Context): List<String> =
        AppUtils2.GAME_PACKAGES.filter { AppUtils2.getPackageInfo(context, it) != null }

    @JvmStatic
    fun getPackageInfo(context: Context, packageName: String): PackageInfo? =
        AppUtils2.getPackageInfo(context, packageName)

    /** The game package this app works on. */
    @JvmStatic
    fun getAppPackageName(context: Context): String? = AppUtils2.getPackageName(context)
}
