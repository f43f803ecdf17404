package com.dorvarex.lanvivan.bratadex.http

/**
 * Writes values that [HttpCacheManager.getCache] reads back (the same store).
 */
class LocalCache private constructor() {

    fun put(key: String, data: String) = HttpCacheManager.getInstance().putCache(key, data)

    fun get(key: String): String? = HttpCacheManager.getInstance().getCache(key)

    companion object {
        private val INSTANCE = LocalCache()

        @JvmStatic
        fun getInstance(): LocalCache = INSTANCE
    }
}
