package tv.athena.http.k

import java.io.IOException
import java.net.InetAddress
import okhttp3.CacheControl
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

/** Marks network answers cacheable for cacheTime seconds. */
class CacheControlInterceptor(private val cacheTime: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request()).newBuilder()
            .removeHeader("Pragma")
            .header("Cache-Control", "public, max-age=$cacheTime")
            .build()
    }
}

/** Serves from the cache, however old up to cacheTime seconds, when the network call fails. */
class OfflineCacheInterceptor(private val cacheTime: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            chain.proceed(request)
        } catch (e: IOException) {
            val cached = request.newBuilder()
                .cacheControl(CacheControl.Builder().onlyIfCached().maxStale(cacheTime, TimeUnit.SECONDS).build())
                .build()
            val response = chain.proceed(cached)
            if (response.code() == 504) throw e
            response
        }
    }
}

/** Tries a failed call again, up to retryCount more times. */
class RetryInterceptor(private val retryCount: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var tries = 0
        while (true) {
            try {
                return chain.proceed(chain.request())
            } catch (e: IOException) {
                if (tries++ >= retryCount || chain.call().isCanceled()) throw e
            }
        }
    }
}

/** Hands host lookups to the configured resolver. */
class DnsAdapter(private val dns: Dns) : Dns {
    override fun lookup(hostname: String): List<InetAddress> = dns.lookup(hostname)
}
