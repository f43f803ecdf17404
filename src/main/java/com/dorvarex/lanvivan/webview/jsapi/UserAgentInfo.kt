package com.dorvarex.lanvivan.webview.jsapi

import tv.athena.util.AppContext

/**
 * Suffix added to the WebView's user agent so pages can tell they run in the app.
 */
object UserAgentInfo {
    val userAgent: String
        get() {
            val context = try { AppContext.getContext() } catch (e: Exception) { return "" }
            val version = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            } catch (e: Exception) {
                ""
            }
            return "lanvivan/$version"
        }
}
