/*
 * Turns Request2 objects into OkHttp calls on one shared client that is built from a HttpService
 * configuration. setHttpService must be called before any request, because it stores the
 * configuration and builds mOkHttpClient. Each request first passes the service's request
 * interceptors. newCall then builds a multipart, form or raw body and sends it, either
 * asynchronously through enqueue or on the caller's thread through execute. Both paths end in
 * ResponseCallback, which runs the response interceptors with the elapsed time and reports success
 * only for 2xx status codes.
 */
package tv.athena.http

import android.util.Log

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import okio.ByteString

import org.json.JSONArray
import org.json.JSONObject

import tv.athena.http.api.callback.ICallback
import tv.athena.http.k.CacheControlInterceptor
import tv.athena.http.k.DnsAdapter
import tv.athena.http.k.OfflineCacheInterceptor
import tv.athena.http.k.RetryInterceptor
import tv.athena.klog.api.KLog
import tv.athena.util.AppContext
import tv.athena.util.AppStorage

object HttpManager {

    /**
     * Read by buildClient and by every request; because it is lateinit, any access before
     * setHttpService throws UninitializedPropertyAccessException.
     */
    lateinit var mHttpService: HttpService

    lateinit var mOkHttpClient: OkHttpClient

    /**
     * Setting a new service rebuilds the client, so later calls use the new timeouts and
     * interceptors, while calls already created keep the old client.
     */
    fun setHttpService(httpService: HttpService) {
        mHttpService = httpService
        buildClient()
    }

    fun buildClient() {
        val builder = OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .followRedirects(true)
        // All three timeouts are taken as milliseconds, so a connectTimeout of 15000 means 15
        // seconds.
        builder.connectTimeout(mHttpService.connectTimeout, TimeUnit.MILLISECONDS)
        builder.readTimeout(mHttpService.readTimeout, TimeUnit.MILLISECONDS)
        builder.writeTimeout(mHttpService.writeTimeout, TimeUnit.MILLISECONDS)
        mHttpService.dns?.let {
            builder.dns(DnsAdapter(it))
        }
        // OkHttp runs application interceptors in the order they are added, so RetryInterceptor
        // wraps the offline-cache and logging interceptors added below it.
        if (mHttpService.retryCount > 0) {
            builder.addInterceptor(RetryInterceptor(mHttpService.retryCount))
        }

        if (mHttpService.cacheEnabled) {
            Log.d(TAG, "network cache filePath ${AppStorage.getCacheFilePath(AppContext.getContext())}")
            val networkCache =
                File("${AppStorage.getCacheFilePath(AppContext.getContext())}", "network")
            // The disk cache is capped at 10 * 1024 * 1024 = 10,485,760 bytes in a "network"
            // folder under the app cache path.
            builder.cache(Cache(networkCache, 10 * 1024 * 1024L))
            // The network interceptor runs only for exchanges that reach the network, while the
            // offline interceptor below runs for every call; both get the same cacheTime.
            builder.addNetworkInterceptor(CacheControlInterceptor(mHttpService.cacheTime))
            builder.addInterceptor(OfflineCacheInterceptor(mHttpService.cacheTime))
        }
        if (mHttpService.loggingEnabled) {
            val loggingInterceptor = HttpLoggingInterceptor(HttpLogAdapter)
            // BASIC logs only the request and response lines, not headers or bodies.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
            builder.addInterceptor(loggingInterceptor)
        }
        mOkHttpClient = builder.build()

    }

    /**
     * Sends OkHttp log lines to KLog under the tag "HttpLog".
     */
    private object HttpLogAdapter : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            KLog.i("HttpLog", " $message")
        }
    }

    private fun <T> newCall(requestImpl: Request2<T>): Call {
        val builder = Request.Builder()
            .url(requestImpl.getUrl())

        val headers = requestImpl.getHeaders()
        headers?.apply {
            // addHeader appends rather than replaces, so a name repeated in the map produces
            // several header lines.
            headers.forEach {
                builder.addHeader(it.key, it.value)
            }
        }

        val requestBody = createRequestBody(requestImpl)
        // OkHttp's method() throws IllegalArgumentException if a GET or HEAD carries a body, or if
        // a POST or PUT has a null body, so the body source must match the method.
        builder.method(requestImpl.getMethod(), requestBody)
        return mOkHttpClient.newCall(builder.build())
    }

    private fun <T> createRequestBody(requestImpl: Request2<T>): RequestBody? {
        var body: RequestBody? = null
        // Multipart takes precedence over form fields, and form fields over a raw body; with
        // multipart present, the form fields are still sent as extra parts by buildMultipartBody.
        if (requestImpl.getMultipartBody() != null) {
            body = buildMultipartBody(requestImpl)
        } else if (requestImpl.getFormFields() != null) {
            body = buildFormBody(requestImpl)
        } else if (requestImpl.getBody() != null) {
            body = buildRawBody(requestImpl)
        }

        // Only a non-null body is wrapped for progress, so a bodiless request ignores its progress
        // listener.
        if (requestImpl.getProgressListener() != null && body != null) {
            return ProgressRequestBody(
                body,
                requestImpl.getProgressListener()!!
            )
        } else return body
    }

    private fun <T> buildFormBody(requestImpl: Request2<T>): RequestBody {
        val formBody = FormBody.Builder()
        requestImpl.getFormFields()?.apply {
            this.forEach {
                formBody.add(it.key, it.value)
            }
        }
        return formBody.build()
    }

    private fun <T> buildMultipartBody(requestImpl: Request2<T>): RequestBody {
        val bodyBuilder = MultipartBody.Builder()
        // If the media type fails to parse, the builder keeps OkHttp's default multipart/mixed
        // type.
        MediaType.parse(requestImpl.getMediaType())?.let {
            bodyBuilder.setType(it)
        }

        requestImpl.getMultipartBody()?.apply {
            forEach {
                bodyBuilder.addFormDataPart(
                    it.name, it.fileName,
                    RequestBody.create(MediaType.parse(it.mimeType), it.file)
                )
            }
        }
        requestImpl.getFormFields()?.apply {
            forEach {
                bodyBuilder.addFormDataPart(it.key, it.value)
            }
        }
        return bodyBuilder.build()
    }

    val TEXT: MediaType? = MediaType.parse("text/plain; charset=utf-8")
    val STREAM: MediaType? = MediaType.parse("application/octet-stream")
    val JSON: MediaType? = MediaType.parse("application/json; charset=utf-8")

    /**
     * 创建普通请求Body
     */
    private fun buildRawBody(requestImpl: Request2<*>): RequestBody {
        val body = requestImpl.getBody()
        // An explicit Content-Type header overrides every per-type default chosen below.
        val type = requestImpl.getHeader("Content-Type")?.let { MediaType.parse(it) }

        return if (body is String) {
            // For example, "{\"a\":1}" parses as JSON and is sent as application/json, while
            // "hello" fails both parsers and is sent as text/plain.
            if (isJson(body)) RequestBody.create(
                type ?: JSON, body
            ) else RequestBody.create(type ?: TEXT, body)
        } else if (body is ByteString) {
            RequestBody.create(type ?: STREAM, body)
        } else if (body is File) {
            RequestBody.create(type ?: STREAM, body)
        } else if (body is ByteArray) {
            RequestBody.create(type ?: STREAM, body)
        } else if (body is JSONObject || body is JSONArray) {
            RequestBody.create(type ?: JSON, body.toString())
        } else if (body is RequestBody) {
            body
        } else {
            // For any other object, its toString() is sent, with the header's media type or none.
            RequestBody.create(type, body.toString())
        }
    }

    /**
     * 是否是Json格式
     */
    private fun isJson(s: String): Boolean {
        // Tries both parsers and returns true if either succeeds; any parse exception is swallowed
        // and counts as not JSON.
        var isJsonObject = true
        try {
            JSONObject(s)
        } catch (e: Exception) {
            isJsonObject = false
        }

        var isJsonArray = true

        try {
            JSONArray(s)
        } catch (e: Exception) {
            isJsonArray = false
        }
        return isJsonObject || isJsonArray
    }

    private fun <T> runRequestInterceptors(requestImpl: Request2<T>): Boolean {
        // The first interceptor that returns false ends the loop, so later interceptors are not
        // asked and intercepted and startTime stay unset.
        mHttpService.requestInterceptors.forEach {
            if (!it.shouldIntercept((requestImpl))) {
                return false
            }
        }
        requestImpl.intercepted = true
        // startTime is the baseline for the elapsed time reported in runResponseInterceptors.
        requestImpl.startTime = System.currentTimeMillis()
        Log.i(TAG, "Request = $requestImpl ")
        return true
    }

    private fun <T> runResponseInterceptors(
        requestImpl: Request2<T>,
        responseImpl: ResponseImpl<*>?,
        e: IOException?
    ) {
        // Each interceptor gets now minus startTime; a start of 1000 and a callback at 1350 gives
        // 350 ms.
        mHttpService.responseInterceptors.forEach {
            it.onResponse(
                requestImpl,
                responseImpl,
                System.currentTimeMillis() - requestImpl.startTime,
                e
            )
        }
    }

    private fun <T> buildResponse(requestImpl: Request2<T>, response: Response?): ResponseImpl<T> {
        val responseImpl = ResponseImpl<T>(requestImpl.getResponseType())
        if (response != null) {
            responseImpl.setCode(response.code())
            responseImpl.setOkHttpResponseBody(response.body())
            responseImpl.setRequest(requestImpl)
            response.headers()?.apply {
                this.toMultimap()?.forEach {
                    this@HttpManager.run {
                        // Only the first value of each header is kept, so with two Set-Cookie
                        // headers only the first one is stored.
                        responseImpl.getHeaders().put(it.key, it.value[0])
                    }
                }
            }
        }
        // On the response path the interceptors run here, before the status check, so they also
        // see non-2xx responses; on the failure path ResponseCallback.onFailure runs them instead.
        runResponseInterceptors(requestImpl, responseImpl, null)
        return responseImpl
    }

    /**
     * The callback is invoked on an OkHttp dispatcher thread, not on the caller's thread.
     */
    fun <T> enqueue(requestImpl: Request2<T>, callback: ICallback<T>) {
        if (!runRequestInterceptors(requestImpl)) {
            callback.onFailure(requestImpl, Exception("requestInterceptors make this request stop "))
            return
        }
        requestImpl.call = newCall(requestImpl)
        requestImpl.call?.apply {
            enqueue(ResponseCallback(requestImpl, callback))
        }
    }

    /**
     * Sends the request on the calling thread; the callback runs before this returns.
     */
    fun <T> execute(requestImpl: Request2<T>, callback: ICallback<T>) {
        if (!runRequestInterceptors(requestImpl)) {
            callback.onFailure(requestImpl, Exception("requestInterceptors make this request stop "))
            return
        }
        val call = newCall(requestImpl)
        requestImpl.call = call
        val responseCallback = ResponseCallback(requestImpl, callback)
        // Only an IOException is turned into onFailure; any other exception thrown by execute
        // propagates to the caller.
        val response = try {
            call.execute()
        } catch (e: IOException) {
            responseCallback.onFailure(call, e)
            return
        }
        responseCallback.onResponse(call, response)
    }

    class ResponseCallback<T>(private val requestImpl: Request2<T>, private val callback: ICallback<T>) : Callback {

        override fun onFailure(call: Call?, e: IOException?) {
            Log.w(TAG, "onFailure =  $requestImpl Error  = ${e?.message}")
            runResponseInterceptors(requestImpl, null, e)
            callback.onFailure(requestImpl, e)
        }

        override fun onResponse(call: Call?, response: Response?) {
            val responseImpl = buildResponse(requestImpl, response)
            Log.i(TAG, "onResponse = $responseImpl")
            // The range is inclusive, so 200 and 299 succeed, while 304 is reported as a failure
            // with the message "HTTP ERROR CODE 304".
            if (responseImpl.getStatusCode() in 200..299) {
                callback.onSuccess(responseImpl)
            } else {
                callback.onFailure(requestImpl, Exception("HTTP ERROR CODE ${responseImpl.getStatusCode()}"))
            }
        }
    }

    /**
     * Tag for the android.util.Log calls here and in ResponseCallback.
     */
    val TAG = "HttpManager"
}
