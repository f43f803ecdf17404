/*
 * Collects the parts of an HTTP request and assembles them into a Request2 in build. Method,
 * headers, multipart parts, form fields and body go straight to the Request2 made at construction.
 * The url, path placeholders and query pairs wait here until buildUrl joins them: base url, then
 * placeholder replacement, then query string.
 */
package tv.athena.http

import android.util.Log
import java.net.URLEncoder
import tv.athena.http.api.IMultipartBody

internal class RequestBuilder<T> {
    private val urlBuilder = StringBuilder()
    /**
     * Holds "name=value&" pairs in call order; buildUrl trims the separator after the last pair.
     */
    private val paramBuilder = StringBuilder()
    private var relativeUrl: String = ""
    private var gotUrl: String? = null
    /**
     * Keys keep their braces, e.g. "{id}", so buildUrl can search the url text for them directly.
     */
    private val pathParams = mutableMapOf<String, String>()
    private var request: Request2<T>

    init {
        request = Request2<T>()
    }

    fun setGotUrl(url: String?) {
        gotUrl = url
    }

    fun setUrl(url: String): RequestBuilder<T> =
        this.apply {
            Log.e("HttpService:", "builder   --url:$url")
            relativeUrl = url
        }

    fun setMethod(method: String): RequestBuilder<T> =
        this.apply { request.method = method }

    /**
     * Name and value go in as given, with no encoding; a repeated name gives a repeated pair.
     */
    fun addParam(name: String, value: String): RequestBuilder<T> =
        this.also { paramBuilder.append(name).append(JOIN_MARK).append(value).append(PARAM_SEP) }

    fun addParams(params: Map<String, String>): RequestBuilder<T> =
        this.apply {
            for (kv in params.entries) {
                paramBuilder.apply {
                    append(kv.key)
                        .append(JOIN_MARK)
                        .append(kv.value)
                        .append(PARAM_SEP)
                }
            }
        }


    /**
     * Replaces "{name}" in the url with value, URL-encoded unless raw.
     */
    fun addPathParam(name: String, value: String, raw: Boolean): RequestBuilder<T> =
        this.apply {
            // URLEncoder turns a space into "+", which is rewritten to "%20": "a b" becomes
            // "a%20b".
            pathParams["{$name}"] = if (raw) value else URLEncoder.encode(value, "UTF-8").replace("+", "%20")
        }

    fun addHeader(name: String, value: String): RequestBuilder<T> =
        this.apply { request.addHeader(name, value) }

    fun addHeaders(headers: Map<String, String>): RequestBuilder<T> =
        this.apply { request.addHeaders(headers) }

    fun addMultipartBody(args: IMultipartBody): RequestBuilder<T> =
        this.apply { request.addMultipartBody(args) }

    fun addMultipartBodies(args: List<IMultipartBody>): RequestBuilder<T> =
        this.apply { request.addMultipartBodies(args) }

    fun setMultiPartType(multiPartType: String): RequestBuilder<T> =
        this.apply { request.setMultiPartType(multiPartType) }

    fun addFormField(name: String, value: String): RequestBuilder<T> =
        this.apply { request.addFormField(name, value) }

    fun addFormFields(params: Map<String, String>): RequestBuilder<T> =
        this.apply { request.addFormFields(params) }

    fun setBody(body: Any): RequestBuilder<T> =
        this.apply { request.setBody(body) }

    fun build(): Request2<T> =
        request.apply {
            buildUrl().let { setUrl(it) }
        }

    // The got url, if set, takes precedence over the relative url; query params are appended after "?"
    private fun buildUrl(): String =
        urlBuilder.apply {
            if (null != gotUrl) {
                append(gotUrl)
            } else append(relativeUrl)
            // Only the first occurrence of each placeholder is replaced; one with no match is
            // skipped.
            for ((mark, value) in pathParams) {
                val at = indexOf(mark)
                if (at >= 0) {
                    replace(at, at + mark.length, value)
                }
            }
            if (paramBuilder.isNotEmpty()) {
                // A "?" is added only when the url has none yet; after a query of its own, an "&".
                if (!contains(MARK)) {
                    append(MARK)
                } else if (!endsWith(MARK) && !endsWith(PARAM_SEP)) {
                    append(PARAM_SEP)
                }
                // Drops the last pair's trailing "&", so "/user/{id}" with id "7" and param k=v
                // ends as "/user/7?k=v".
                append(paramBuilder.deleteCharAt(paramBuilder.length - 1))
            }
        }.toString()

    companion object {
        private const val MARK = "?"
        private const val JOIN_MARK = "="
        private const val PARAM_SEP = "&"
    }
}
