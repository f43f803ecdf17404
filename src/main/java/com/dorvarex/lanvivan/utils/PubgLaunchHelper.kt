package com.dorvarex.lanvivan.utils

import android.content.Context
import com.dorvarex.lanvivan.bratadex.utils.AppUtils

/** Starts the chosen game (its store page when it is not installed). */
object PubgLaunchHelper {
    @JvmStatic
    fun launch(context: Context) {
        AppUtils.launchGamePackage(context, AppUtils.getGamePackage(context), null)
    }
}
