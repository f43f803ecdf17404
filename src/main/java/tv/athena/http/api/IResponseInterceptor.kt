package tv.athena.http.api

import java.io.IOException

/**
 * Response拦截器
 *
 *
 * 用于拦截Response，并可以修改Response。
 */
interface IResponseInterceptor {
    /**
     * Response回调
     */
    @Throws(IOException::class)
    fun onResponse(request: IRequest<*>, response: IResponse<*>?, cost: Long, t: Throwable?)
}
