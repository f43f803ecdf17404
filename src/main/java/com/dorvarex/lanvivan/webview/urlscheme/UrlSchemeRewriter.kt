/*
 * Switches a URL between http and https only when its host is marked forced. Each direction checks
 * the scheme prefix, extracts the host with getHost, asks isHostForced, and then swaps the first
 * scheme prefix. In every other case, including null or empty input, the input is returned
 * unchanged.
 */
package com.dorvarex.lanvivan.webview.urlscheme

import java.net.URI
import java.util.concurrent.ConcurrentMap

object UrlSchemeRewriter {

    private const val HTTP = "http:"
    private const val HTTPS = "https:"
    private const val FORCE = "force"

    /**
     * 降级为http
     *
     * @param url 原始的url
     * @return url string
     */
    fun downgradeToHttp(url: String?): String? {
        var httpUrl: String? = url
        if (url.isNullOrEmpty()) {
            return httpUrl
        }
        if (url.startsWith(HTTPS)) {
            val hostStr = getHost(url)
            if (!hostStr.isNullOrEmpty() && !hostStr.startsWith(HTTP)) {
                if (isHostForced(hostStr)) {
                    httpUrl = Regex(HTTPS).replaceFirst(url, HTTP)
                }
            }
        }
        return httpUrl
    }

    /**
     * 重定向为https
     *
     * @param url 原始的url
     * @return url string
     */
    fun upgradeToHttps(url: String?): String? {
        var httpsUrl: String? = url
        if (url.isNullOrEmpty()) {
            return httpsUrl
        }
        if (url.startsWith(HTTP)) {
            val hostStr = getHost(url)
            if (!hostStr.isNullOrEmpty() && !hostStr.startsWith(HTTPS)) {
                if (isHostForced(hostStr)) {
                    httpsUrl = Regex(HTTP).replaceFirst(url, HTTPS)
                }
            }
        }
        return httpsUrl
    }

    /**
     * Returns the parsed host for strings starting with "http", or the whole URL when parsing
     * fails or yields no host. Any other string, or null, gives null.
     */
    fun getHost(url: String?): String? {
        var host: String? = null
        if (url != null && url.startsWith("http")) {
            host = url
            kotlin.runCatching {
                val uri = URI(url)
                if (null != uri.host) {
                    host = uri.host
                }
            }
        }
        return host
    }

    private var hostMap: ConcurrentMap<String, Int>? = null

    /**
     * A host's own entry decides first, so with {a.com=0, force=1} the host a.com gives false. An
     * unlisted host falls back to the force entry. Only the value 1 means forced.
     */
    fun isHostForced(host: String): Boolean {
        val map = hostMap
        if (map != null && map.isNotEmpty()) {
            if (map.containsKey(host)) {
                val v = map[host]
                return v != null && v == 1
            }
            if (map.containsKey(FORCE)) {
                val f = map[FORCE]
                return f != null && f == 1
            }
        }

        return false
    }
}
