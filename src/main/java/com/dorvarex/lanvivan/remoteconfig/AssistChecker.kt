package com.dorvarex.lanvivan.remoteconfig

import android.content.Context
import com.dorvarex.lanvivan.home.repo.bean.GameAssistBean
import com.fb.gameassist.pubgmobile.PubgSharePrefManager

/**
 * Whether the in-game assist is on. Assist mode makes the graphics writer keep 1280x720.
 * It is on when any switch the assist tab saves is on (as Play reads them to start the assist).
 */
object AssistChecker {

    @JvmField
    val helper = this

    @JvmStatic
    fun isAssistEnabled(context: Context?): Boolean = context != null &&
        PubgSharePrefManager.getInstance(context).run {
            getPubgResourceMapSwitchStatus() || getPubgSightSwitchStatus() || getWeaponDetailSwitchStatus()
        }

    fun isActive(context: Context?): Boolean = isAssistEnabled(context)

    /** The assist plugins of the assist tab (ids "tool_..."): each one the user switches on or off. */
    @JvmStatic
    fun isPluginAssist(bean: GameAssistBean): Boolean = bean.id?.startsWith(PLUGIN_PREFIX) == true

    /** Any other assist the server lists is built into the game's assist and always goes along. */
    @JvmStatic
    fun isBuiltInAssist(bean: GameAssistBean): Boolean = bean.id != null && !isPluginAssist(bean)

    private const val PLUGIN_PREFIX = "tool_"
}
