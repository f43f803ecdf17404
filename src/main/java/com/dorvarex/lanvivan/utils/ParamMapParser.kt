package com.dorvarex.lanvivan.utils

import java.net.URLDecoder

/**
 * Turns a query string such as "a=1&b=x%20y" into a map (values URL-decoded, a key without "="
 * gets "").
 */
object ParamMapParser {
    @JvmStatic
    fun parse(params: String): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        for (pair in params.trim().removePrefix("?").split('&')) {
            if (pair.isEmpty()) continue
            val index = pair.indexOf('=')
            val key = if (index < 0) pair else pair.substring(0, index)
            val value = if (index < 0) "" else pair.substring(index + 1)
            map[decode(key)] = decode(value)
        }
        return map
    }

    private fun decode(s: String): String =
        try { URLDecoder.decode(s, "UTF-8") } catch (e: IllegalArgumentException) { s }
}
