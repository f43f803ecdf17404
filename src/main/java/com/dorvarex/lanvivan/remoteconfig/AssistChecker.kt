package com.dorvarex.lanvivan.remoteconfig

import android.content.Context
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref

/**
 * Whether the in-game assist is on. Assist mode makes the graphics writer keep 1280x720.
 * The flag is the MMKV key [KEY_ASSIST_ENABLED], set by the assist tab when it starts the assist.
 */
object AssistChecker {

    const val KEY_ASSIST_ENABLED = "assist_enabled"

    @JvmField
    val helper = this

    @JvmStatic
    fun isAssistEnabled(context: Context?): Boolean =
        MultiProcessSharedPref.getInstance().getBoolean(KEY_ASSIST_ENABLED, false)

    fun isActive(context: Context?): Boolean = isAssistEnabled(context)
}
