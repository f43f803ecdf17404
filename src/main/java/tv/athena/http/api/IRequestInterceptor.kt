package tv.athena.http.api

import java.io.IOException

/**
 * 请求拦截器
 *
 *
 * 用于拦截请求，并可以修改请求。
 */
interface IRequestInterceptor {
    /**
     * 判断是否拦截
     *
     * @param request 请求
     * @return true 拦截，false 不拦截。
     */
    @Throws(IOException::class)
    fun shouldIntercept(request: IRequest<*>): Boolean
}
