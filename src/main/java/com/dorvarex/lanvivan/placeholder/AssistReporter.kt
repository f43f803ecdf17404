package com.dorvarex.lanvivan.placeholder

import com.dorvarex.lanvivan.bratadex.hiido.report.HiidoReporter

/** The home screen's and the assist tab's statistics, sent as Hiido events. */
object AssistReporter {
    @JvmField
    val instance: AssistReporter = this

    private fun send(eventId: String, label: String, properties: Map<String, Any?>) {
        HiidoReporter.reportEventMap(0L, eventId, label, properties)
    }

    /** The activity notice popup: [type] 1 the notice, [action] 1 link tapped, 2 dismissed. */
    @JvmStatic
    fun report(type: String, action: String) = send("activity_notice", action, mapOf("type" to type, "action" to action))

    @JvmStatic
    fun reportActivityBanner(type: String, action: String) = send("activity_banner", action, mapOf("type" to type, "action" to action))

    @JvmStatic
    fun reportAssistClick(id: String?) = send("assist_click", id ?: "", mapOf("id" to id))

    @JvmStatic
    fun reportGameStart() = send("game_start", "", emptyMap())

    @JvmStatic
    fun reportAdEntry(site: String, duration: Long, type: String) =
        send("ad_entry", site, mapOf("site" to site, "duration" to duration, "type" to type))

    /** An ad event: [state] "1" loaded, "2" load failed, "3" timed out, "4" shown, "6" show failed; [duration] ms spent; [place] "0" splash, "2" home. */
    @JvmStatic
    fun reportAd(state: String, duration: Long, place: String) =
        send("ad_state", state, mapOf("state" to state, "duration" to duration, "place" to place))

    /** A tap on the home screen: [type] "0" graphics tab, "3" assist tab, "1" play. */
    @JvmStatic
    fun reportClick(type: String) = send("home_click", type, mapOf("type" to type))

    /** The redeem-code dialog opened for [game]. */
    @JvmStatic
    fun reportClipboardDialogShow(game: String) = send("clipboard_dialog", "show", mapOf("game" to game, "action" to "show"))

    /** The redeem-code dialog's button tapped for [game]. */
    @JvmStatic
    fun reportClipboardDialogClick(game: String) = send("clipboard_dialog", "click", mapOf("game" to game, "action" to "click"))

    fun reportPermissionResult(from: Int, result: Int, id: String?) =
        send("permission_result", id ?: "", mapOf("from" to from, "result" to result, "id" to id))

    @JvmStatic
    fun reportGfxConfig(mode: Int, resolution: Int, graphics: Int, fps: Int, antiAliasing: Int, style: Int, lightEffect: Int,
                        shadow: Int, gpu: Int, pkg: String?, projection: Int, plugins: Int, configVersion: String, adVersion: String) =
        send("gfx_config", pkg ?: "", mapOf("mode" to mode, "resolution" to resolution, "graphics" to graphics, "fps" to fps,
            "antiAliasing" to antiAliasing, "style" to style, "lightEffect" to lightEffect, "shadow" to shadow, "gpu" to gpu,
            "pkg" to pkg, "projection" to projection, "plugins" to plugins, "configVersion" to configVersion, "adVersion" to adVersion))
}
