/*
 * Wraps an OkHttp response body with its status code and headers and turns the body into the
 * requested type. getResult chooses by responseType: String gets getContent's text, InputStream
 * the raw byte stream, other types the text passed to convert.
 */
package tv.athena.http

import java.io.InputStream
import java.lang.reflect.Type
import okhttp3.ResponseBody
import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.util.convert

/**
 * Class:[ResponseImpl]
 * package:[tv.athena.http]
 * Description: 实现 [IResponse]
 */
class ResponseImpl<T>(
    private val responseType: Type
) : IResponse<T> {
    /**
     * Starts at -1; getStatusCode also reports -1 if setCode stores null.
     */
    private var code: Int? = -1
    private val headers = mutableMapOf<String, String>()
    private var request: IRequest<T>? = null
    private var okHttpResponseBody: ResponseBody? = null
    private var content: String? = null
    /**
     * Set after the first body read, so later getContent calls return the cached text.
     */
    private var closed = false


    override fun getStatusCode(): Int = code ?: -1

    /**
     * type 主要是需要将接口返回的json结构转换为
     * 实际需要解析的javabean
     */
    @Suppress("UNCHECKED_CAST")
    override fun getResult(): T? {
        return try {
            if (responseType is Class<*>) {
                when {
                    String::class.java.isAssignableFrom(responseType) -> {
                        getContent() as T?
                    }
                    InputStream::class.java.isAssignableFrom(responseType) -> {
                        okHttpResponseBody?.byteStream() as T?
                    }
                    else -> {
                        // Null body text makes requireNotNull throw; the catch turns that, like
                        // any conversion failure, into null.
                        requireNotNull(getContent()).convert(responseType)
                    }
                }
            } else {
                requireNotNull(getContent()).convert(responseType)
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun getHeader(key: String) = headers[key]

    fun getContent(): String? {
        // Once closed is set, an empty text stays empty rather than being read again.
        if (!closed && (content?.isEmpty() != false)) {
            content = okHttpResponseBody?.string()
            closed = true
        }
        return content
    }

    fun getCode() = code

    fun getHeaders() = headers

    fun setCode(code: Int?) {
        this.code = code
    }

    fun setRequest(request: IRequest<T>?) {
        this.request = request
    }

    fun setOkHttpResponseBody(body: ResponseBody?) {
        this.okHttpResponseBody = body
    }

    override fun toString(): String {
        return "ResponseImpl(mCode=$code, mHeaders=$headers)"
    }
}
