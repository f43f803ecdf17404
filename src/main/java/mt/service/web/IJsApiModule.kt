/*
 * Declares the contract for modules that scripts can call: a module dispatches a named method with
 * a string parameter and an optional callback, and returns a string.
 */
package mt.service.web

interface IJsApiModule {
    fun moduleName(): String
    operator fun invoke(method: String, param: String, callback: IJSCallback?, webApi: IJsSupportWebApi): String
    fun release()

    interface IJsApiMethod {
        fun methodName(): String
        operator fun invoke(param: String, callback: IJSCallback?, webApi: IJsSupportWebApi): String
    }

    interface IJSCallback {
        fun invokeCallback(param: String)
    }
}
