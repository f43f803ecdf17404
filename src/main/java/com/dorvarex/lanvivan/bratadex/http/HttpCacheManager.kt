package com.dorvarex.lanvivan.bratadex.http

import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import java.io.File

/**
 * The app's cache of server answers, one file a key under cacheDir/http_cache. [LocalCache] writes
 * into this same store, so what it puts is what [getCache] reads.
 */
class HttpCacheManager private constructor(private val fileCache: FileCache) {

    fun getCache(key: String): String? = fileCache.get(key)

    fun putCache(key: String, data: String) = fileCache.put(key, data)

    companion object {
        @Volatile
        private var instance: HttpCacheManager? = null

        @JvmStatic
        fun getInstance(): HttpCacheManager = instance ?: synchronized(this) {
            instance ?: HttpCacheManager(
                FileCache(File(BasicConfig.getInstance().appContext.cacheDir, "http_cache"), "http_")
            ).also { instance = it }
        }
    }
}
