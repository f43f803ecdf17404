package com.dorvarex.lanvivan.abtest

import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref

/**
 * A/B switches delivered with the app config (stored in MMKV).
 */
object AbTestManager {

    /** Whether the graphics editor shows every option (true) or the reduced list (false, default). */
    @JvmStatic
    fun isGraphicsAbEnabled(): Boolean =
        MultiProcessSharedPref.getInstance().getBoolean("graphics_ab_enabled", false)
}
