package com.dorvarex.lanvivan.remote.config

import android.content.Context
import com.dorvarex.lanvivan.bratadex.utils.AppUtils

/** Where the graphics config of the game in use lives (the game's own UserCustom.ini). */
class RemoteConfig private constructor() {

    /**
     * The path of the config file of the game in use, asked for by the app of [appVersion]; the
     * file need not exist (no game installed, or the game never wrote it).
     */
    fun loadConfig(context: Context, appVersion: String): String =
        RemoteConfigPaths.getDirectPath(context, AppUtils.getGamePackage(context))

    companion object {
        private val shared by lazy { RemoteConfig() }

        @JvmStatic
        fun getInstance(): RemoteConfig = shared
    }
}
