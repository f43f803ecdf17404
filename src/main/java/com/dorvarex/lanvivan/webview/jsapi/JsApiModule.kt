/*
 * Defines a named module that handles string-keyed method calls, can answer through a callback,
 * and can be released.
 */
package com.dorvarex.lanvivan.webview.jsapi

interface JsApiModule {
    /**
     * 当前模块的名称
     */
    fun moduleName(): String

    fun release()

    fun invoke(method: String, param: String, callback: JsCallback?, webApi: JsBridge): String

    interface JsCallback {
        fun invokeCallback(param: String)
    }

    interface JsWebApi {
        fun invoke(param: String, callback: JsCallback?, webApi: JsBridge): String
    }
}
