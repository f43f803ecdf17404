package tv.athena.util.hiido

import com.yy.hiidostatis.api.HiidoSDK

/**
 * Request metrics to Hiido statistics: one return-code report per request.
 */
object HiidoReporter {
    @JvmStatic
    fun reportMetrics(scode: Int, uri: String, timeConsumption: Long, code: String) {
        HiidoSDK.instance().reportReturnCode(scode, uri, timeConsumption, code)
    }
}
