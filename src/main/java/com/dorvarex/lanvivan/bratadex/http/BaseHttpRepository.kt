/*
 * Builds and caches a Retrofit service for the subclass's interface type, choosing the test or
 * production host through a preference that is only consulted in debuggable builds. The init block
 * builds one service at construction. Each later read of service works out the base URL again and
 * rebuilds Retrofit only when that URL differs from builtForBase; every rebuild also creates a new
 * OkHttpClient. All clients share the same timeouts, HTTP/1.1, custom DNS resolver and three
 * interceptors added in a fixed order.
 */
package com.dorvarex.lanvivan.bratadex.http

import android.os.Looper
import android.preference.PreferenceManager
import app.dns.GslbDnsResolver
import com.dorvarex.lanvivan.bratadex.R
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import com.dorvarex.lanvivan.bratadex.utils.Reflect
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import tv.athena.util.NetworkUtils
import java.util.concurrent.TimeUnit

/**
 * 对retrofit 的封装类
 *
 * @param T 服务的接口
 */
abstract class BaseHttpRepository<T : Any> {

    companion object {
        private val TAG: String = BaseHttpRepository::class.java.simpleName

        /**
         * 打开调试时，根据用户是否打开http是否为test环境
         */
        fun isTestEnv(): Boolean {
            return if (BasicConfig.getInstance().isDebuggable) {
                // The "http_test_env" preference is read on every call and defaults to true, so a
                // debuggable build with no stored value uses the test host.
                val httpTestEnv = PreferenceManager.getDefaultSharedPreferences(BasicConfig.getInstance().appContext).getBoolean("http_test_env", true)
                FlashLog.logDebug(TAG, " isTestEnv opend = $httpTestEnv")
                httpTestEnv
            } else {
                // Non-debuggable builds always use the production host, whatever the preference
                // holds.
                false
            }
        }
    }

    /**
     * 测试环境 host
     */
    abstract fun getTestHost(): String

    /**
     * 生产环境 host
     */
    abstract fun getProductHost(): String

    /**
     * Assigned only in initRetrofit, which the init block calls at construction, before any read
     * of service.
     */
    private lateinit var builtService: T

    /** The base URL [builtService] was built for. */
    private var builtForBase: String? = null

    /**
     * The service, built again when the backend base URL (BackendUrl's system property) has
     * changed since it was built, so a repository follows the backend the app is pointed at.
     */
    protected val service: T
        @Synchronized get() {
            val host = if (isTestEnv()) getTestHost() else getProductHost()
            // Normalized base URLs are compared, not raw hosts, so a host that differs only by
            // trailing slashes does not cause a rebuild.
            if (baseUrl(host) != builtForBase) {
                initRetrofit(host)
            }
            return builtService
        }

    /**
     * Trailing slashes are stripped before BackendUrl.of and exactly one "/" is appended, because
     * Retrofit requires a base URL ending in "/". For example, "h//" and "h" both become
     * BackendUrl.of("h") + "/".
     */
    private fun baseUrl(host: String): String = tv.athena.util.BackendUrl.of(host.trimEnd('/')) + "/"

    /**
     * 请求的service
     *
     */
    @Suppress("UNCHECKED_CAST")
    private val serviceClassType: Class<T> by lazy { Reflect.getSuperClassType(this) as Class<T> }

    /**
     * 默认使用的协议
     */
    private val DEFAULT_PROTOCOLS = listOf(Protocol.HTTP_1_1)

    /**
     * 默认链接超时时间 ms
     */
    private val DEFAULT_SOCKET_TIMEOUT = 10 * 1000

    /**
     * 默认读超时时间 ms
     */
    @Suppress("PrivatePropertyName")
    private val DEFAULT_READ_TIMEOUT = 20 * 1000

    /**
     * 默认写超时时间 ms
     */
    @Suppress("PrivatePropertyName")
    private val DEFAULT_WRITE_TIMEOUT = 20 * 1000

    /**
     * 创建网络请求客户端
     */
    private fun createClient(): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor()
        // Bodies are logged only in debuggable builds. Other builds keep the interceptor but set
        // it to NONE.
        loggingInterceptor.setLevel(if (BasicConfig.getInstance().isDebuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
        val builder = OkHttpClient.Builder().apply {
            // The constants give a 10000 ms connect timeout and 20000 ms read and write timeouts.
            connectTimeout(DEFAULT_SOCKET_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            readTimeout(DEFAULT_READ_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            writeTimeout(DEFAULT_WRITE_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            // Only HTTP/1.1 is offered, so HTTP/2 is not negotiated.
            protocols(DEFAULT_PROTOCOLS)
            dns(GslbDnsResolver())
            // Application interceptors run in the order they are added. Headers are added first so
            // the logger sees them, and the network check runs last before the call goes out.
            addInterceptor(BaseHeaderParamsInterceptor())
            addInterceptor(loggingInterceptor)
            addInterceptor(BaseHttpRepository.NoNetworkInterceptor)
            retryOnConnectionFailure(true)
        }
        return builder.build()
    }

    /**
     * Builds the first service with the host chosen at construction time; later environment or
     * backend changes are picked up by the service getter.
     */
    init {
        //设置host
        initRetrofit(if (isTestEnv()) getTestHost() else getProductHost())
    }

    /**
     * 断网处理
     */
    private object NoNetworkInterceptor : Interceptor {
        /**
         * Only warns: with no network, a toast is posted to the main looper, since this runs off
         * the main thread, and the request still proceeds.
         */
        override fun intercept(chain: Interceptor.Chain): Response = chain.let {
            //没有网络
            if (!NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().appContext!!)) {
                // The toast is shown on the main thread; the request thread goes on at once.
                android.os.Handler(Looper.getMainLooper()).post {
                android.widget.Toast.makeText(BasicConfig.getInstance().appContext, BasicConfig.getInstance().appContext.getString(R.string.no_network_tip), android.widget.Toast.LENGTH_SHORT).show()
                }
            }
            return@let it.proceed(it.request())
        }
    }

    /**
     * 初始化retrofit
     */
    private fun initRetrofit(baseUrl: String) {
        // Called per base URL, so every repository builds its own OkHttpClient.
        val base = baseUrl(baseUrl)
        // builtForBase and builtService are set together, so the getter's next comparison matches
        // the service it returns.
        builtForBase = base
        builtService = Retrofit.Builder().run {
            //设置baseUrl
            baseUrl(base)
            //转成实体类
            addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            //最终将RxJava2和Retrofit结合
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            client(createClient())
            // Gson converts bodies, and the RxJava2 adapter lets interface methods return Rx
            // types. The interface class comes from Reflect.getSuperClassType.
            build().create(serviceClassType)
        }
    }
}
