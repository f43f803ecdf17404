package com.dorvarex.lanvivan.utils

import android.content.Context
import com.dorvarex.lanvivan.bratadex.utils.AppUtils2

/** Starts the chosen game (its store page when it is not installed). */
object PubgLaunchHelper {
    @JvmStatic
    fun launch(context: Context) {
        AppUtils2.launchGamePackage(context, AppUtils2.getGamePackage(context), null)
    }
}
