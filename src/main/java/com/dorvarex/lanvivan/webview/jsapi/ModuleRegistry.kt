/*
 * Holds one module per name in a concurrent map, which getAll returns live.
 */
package com.dorvarex.lanvivan.webview.jsapi

import java.util.concurrent.ConcurrentHashMap

object ModuleRegistry {
    private var modules: MutableMap<String, JsApiModule> = ConcurrentHashMap<String, JsApiModule>()

    fun register(iApiModule: JsApiModule) {
        // An older module under the same name is released before it is replaced.
        modules.remove(iApiModule.moduleName())?.release()
        modules[iApiModule.moduleName()] = iApiModule
    }

    fun getAll(): Map<String, JsApiModule> {
        return modules
    }
}
