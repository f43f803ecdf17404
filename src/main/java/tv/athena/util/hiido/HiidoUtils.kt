package tv.athena.util.hiido

import com.yy.hiidostatis.api.HiidoSDK

/**
 * Counter reports to Hiido statistics.
 */
object HiidoUtils {
    @JvmStatic
    fun reportCount(scode: Int, uri: String, countName: String, count: Int) {
        HiidoSDK.instance().reportCount(scode, uri, countName, count.toLong())
    }
}
