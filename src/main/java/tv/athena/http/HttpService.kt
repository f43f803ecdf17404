package tv.athena.http

import okhttp3.Dns
import tv.athena.http.api.IRequestInterceptor
import tv.athena.http.api.IResponseInterceptor

/** The settings HttpManager builds its OkHttp client from. */
class HttpService {
    /** In milliseconds. */
    var connectTimeout: Long = 10_000
    /** In milliseconds. */
    var readTimeout: Long = 10_000
    /** In milliseconds. */
    var writeTimeout: Long = 10_000
    var dns: Dns? = null
    var retryCount: Int = 0
    var cacheEnabled: Boolean = false
    /** In seconds. */
    var cacheTime: Int = 60
    var loggingEnabled: Boolean = false
    val requestInterceptors: MutableList<IRequestInterceptor> = mutableListOf()
    val responseInterceptors: MutableList<IResponseInterceptor> = mutableListOf()
}
