/*
 * Stand-in for the YY GSLB SDK (com.yy.gslbsdk HTTP-DNS), which no registry serves. It answers
 * through the system DNS resolver: the host's IPv4 addresses, or none with an error code.
 */
package app.dns

import java.net.Inet4Address
import java.net.InetAddress

object GslbManager {
    const val OK = 0
    const val ERROR_UNRESOLVED = 1

    /** The host's IPv4 addresses as dotted strings. */
    @JvmStatic
    fun getIpsByHost(host: String): GslbResult {
        return try {
            val ips = InetAddress.getAllByName(host).filterIsInstance<Inet4Address>().map { it.hostAddress }
            GslbResult(ips.toTypedArray(), if (ips.isEmpty()) ERROR_UNRESOLVED else OK, host)
        } catch (e: Exception) {
            GslbResult(emptyArray(), ERROR_UNRESOLVED, host)
        }
    }
}

/** One GSLB answer: [mIps], the [errorCode] (0 when resolved) and the [host] asked for. */
class GslbResult(@JvmField val mIps: Array<String>, val errorCode: Int, val host: String)
