/*
 * Wraps a remote Observable with a JSON string cache. Remote results are checked, written to the
 * cache, and replaced by the cached value on any error. fetchWithStrategy chooses cache only,
 * remote only, cache then remote, or the unprocessed remote call. Subclasses supply storage
 * through saveCachedJson and getCachedJson.
 */
package com.evvara.lulubox.http.repo

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.dorvarex.lanvivan.bratadex.http.CommonModel
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import com.dorvarex.lanvivan.bratadex.utils.Reflect
import io.reactivex.Observable
import java.lang.reflect.Type

/**
 * 网络数据请求Repository
 */
abstract class HttpDataFetcher<R> : RemoteDataSource<R> {

    private val TAG = "HttpDataFetcher"

    /**
     * Built once, but each subscription reads the cache again, emitting one value if present and
     * then completing. An empty cache yields no items rather than an error.
     */
    private val cacheDataObservable: Observable<R> by lazy {
        Observable.create<R> {
            readCache()?.apply {
                it.onNext(this)
            }
            it.onComplete()
        }
    }

    private fun remoteDataObservable() : Observable<R> {
        return loadFromRemote2()
            //本地校验
            .map {
                if (it is CommonModel<*>) {
                    // A CommonModel whose data is null or an empty list counts as a failure. It is
                    // thrown here, so onErrorReturn handles it and it is never cached.
                    if (it.data == null || (it.data as? List<*>)?.isEmpty() == true) {
                        throw IllegalArgumentException("http error code = ${it.code}, http error meg = ${it.message}")
                    }
                }
                it
            }
            .doOnNext {
                writeCache(it)
            }.onErrorReturn {
                FlashLog.logDebug(TAG, "remoteDataObservable throwable = $it")
                // If the cache is also empty, the stream ends with an error.
                readCache() ?: throw IllegalArgumentException("cache is null")
            }
    }

    open fun fetchWithStrategy(@RemoteDataSource.FetchStrategy strategy : Int) : Observable<R> {
        return when (strategy) {
            // 只读缓存
            4 -> {
                cacheDataObservable
            }
            // 只访问远端
            1 -> {
                remoteDataObservable()
            }
            // 先读缓存，再访问远端
            2 -> {
                // concat subscribes to the remote call only after the cache stream completes, so
                // the cached value can arrive before the fresh one.
                Observable.concat<R>(cacheDataObservable, remoteDataObservable())
            }
            // 普通方式，不进行数据处理
            3 -> {
                loadFromRemote2()
            }
            else -> {
                throw IllegalArgumentException("strategy = $strategy is not supported data fetching strategy！！")
            }
        }
    }

    open fun readCache(): R? {
        val resultJson = getCachedJson()
        if (!resultJson.isNullOrEmpty()) {
            val typeOfT: Type = Reflect.getSuperTypeArgument(this)
            try {
                return Gson()
                    .fromJson(resultJson, typeOfT)
            } catch (e: JsonSyntaxException) {
                FlashLog.logDebug(TAG, " resultJson to gson error, resultJson = $resultJson")
                e.printStackTrace()
            }
        }
        return null
    }

    open fun writeCache(data: R) {
        // A serialization failure saves an empty string, which readCache then treats as no cache.
        val resultJson = try {
            Gson().toJson(data)
        } catch (e: Exception) {
            FlashLog.logDebug(TAG, " resultJson to json error, data = $data")
            e.printStackTrace()
            ""
        }
        saveCachedJson(resultJson)
    }

    protected abstract fun saveCachedJson(json: String)

    protected abstract fun getCachedJson(): String?

}
