package com.dorvarex.lanvivan.jsapi

import com.dorvarex.lanvivan.webview.jsapi.ModuleRegistry

/**
 * Fills the JS bridge registry with the "ui" module. Called before the first web page binds its
 * bridge; calling it again changes nothing.
 */
object JsApiSetup {
    @JvmStatic
    @Synchronized
    fun ensureRegistered() {
        if (!ModuleRegistry.getAll().containsKey("ui")) {
            ModuleRegistry.register(JsApiModule())
        }
    }
}
