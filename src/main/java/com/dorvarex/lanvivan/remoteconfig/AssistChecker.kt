package com.dorvarex.lanvivan.remoteconfig

import android.content.Context
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref
import com.dorvarex.lanvivan.home.repo.bean.GameAssistBean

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

    /** The assist plugins of the assist tab (ids "tool_..."): each one the user switches on or off. */
    @JvmStatic
    fun isPluginAssist(bean: GameAssistBean): Boolean = bean.id?.startsWith(PLUGIN_PREFIX) == true

    /** Any other assist the server lists is built into the game's assist and always goes along. */
    @JvmStatic
    fun isBuiltInAssist(bean: GameAssistBean): Boolean = bean.id != null && !isPluginAssist(bean)

    private const val PLUGIN_PREFIX = "tool_"
}
