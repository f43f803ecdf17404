package com.dorvarex.lanvivan.home.event

import android.content.Context
import com.dorvarex.lanvivan.config.GraphicsConfigStore

/** What the detail screen's graphics status line tells: a recommended profile, the user's own settings, or none. */
enum class GFXStatus {
    Running,
    Customize,
    Off;

    companion object {
        /** Off when the profile is switched off (recommend type 2), Running for a chosen recommended profile, else Customize. */
        @JvmStatic
        fun current(context: Context): GFXStatus = when {
            GraphicsConfigStore.getConfigRecommendType(context) == 2 -> Off
            GraphicsConfigStore.getFilename() != null -> Running
            else -> Customize
        }
    }
}
