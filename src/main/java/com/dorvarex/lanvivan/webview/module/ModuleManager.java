/*
 * Keeps JsApiModule instances in a map keyed by moduleName(), so a call can be routed to its
 * handler by name; getModule returns null for an unknown name. releaseAll tells every stored
 * module to release and then empties the map.
 */
package com.dorvarex.lanvivan.webview.module;

import com.dorvarex.lanvivan.webview.jsapi.JsApiModule;

import java.util.HashMap;
import java.util.Map;

import tv.athena.klog.api.KLog;

// Manager class for JSApiModule, it manager all module and dispatch to different module for handling exactly.
public class ModuleManager implements ModuleRegistry {

    private Map<String, JsApiModule> modules = new HashMap<>();

    public void registerModule(JsApiModule module) {
        if (module.moduleName() == null || module.moduleName().length() <= 0) {
            KLog.w("ApiModuleManager", "invalid module name, skip mapping.");
            return;
        }
        // A second module with the same name replaces the first in the map.
        modules.put(module.moduleName(), module);
    }

    public JsApiModule getModule(String name) {
        return modules.get(name);
    }

    public void releaseAll() {
        for (Map.Entry<String, JsApiModule> entry : modules.entrySet()) {
            entry.getValue().release();
        }
        modules.clear();
    }
}
