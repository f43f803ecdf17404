package tv.athena.http

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.http.api.RequestAdapter
import tv.athena.http.api.annotations.Delete
import tv.athena.http.api.annotations.HttpRequest
import tv.athena.http.api.annotations.Post
import tv.athena.http.api.annotations.Put
import tv.athena.http.parser.RequestParser
import tv.athena.util.TypeUtils

/**
 * [IHttpService] over [HttpManager]: each API method call becomes a [Request2] built by
 * [RequestParser] from the method's annotations and arguments.
 */
class HttpServiceImpl : IHttpService {

    companion object {
        /** Shared by every instance, so a base url set once serves all later create calls. */
        private val baseUrls: MutableMap<String, String> = ConcurrentHashMap()
        private var clientReady = false

        @Synchronized
        private fun ensureClient() {
            if (!clientReady) {
                HttpManager.setHttpService(HttpService())
                clientReady = true
            }
        }
    }

    private val adapterFactory = RequestAdapterFactory()

    override fun config(): MutableMap<String, String> = baseUrls

    @Suppress("UNCHECKED_CAST")
    override fun <T> create(api: Class<T>): T {
        ensureClient()
        return Proxy.newProxyInstance(api.classLoader, arrayOf<Class<*>>(api), InvocationHandler { proxy, method, args ->
            if (method.declaringClass == Any::class.java) {
                method.invoke(this, *(args ?: emptyArray()))
            } else {
                buildRequest(method, args ?: emptyArray())
            }
        }) as T
    }

    @Suppress("UNCHECKED_CAST")
    private fun buildRequest(method: Method, args: Array<Any?>): IRequest<*> {
        val adapter = adapterFactory.createAdapter(method.genericReturnType, method.annotations, this)
            ?: throw IllegalArgumentException("${method.name} must return IRequest")
        val builder = RequestBuilder<Any>()
        method.annotations.firstOrNull { it is HttpRequest || it is Post || it is Put || it is Delete }?.let {
            RequestParser.applyMethodAndUrl(builder, it, baseUrls, false)
        }
        val types = method.genericParameterTypes
        val annotations = method.parameterAnnotations
        for (i in args.indices) {
            RequestParser.applyAnnotations(builder, annotations[i], types[i], args[i])
        }
        val request = builder.build()
        request.setResponseType(TypeUtils.getParameterType(method.genericReturnType))
        return (adapter as RequestAdapter<Any, IRequest<*>>).adapt(request)
    }
}
