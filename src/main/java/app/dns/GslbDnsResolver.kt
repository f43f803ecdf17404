/*
 * Resolves hostnames for OkHttp through GslbManager, and falls back to the system resolver
 * whenever that yields nothing usable. lookup first rules out literal IPv4 hosts. It then checks a
 * process-wide cache of address lists. On a miss it resolves through resolveGslbIps or, for the
 * download host, lookupWithCdnFallback, which merges results from a second host. Non-empty results
 * are cached and stamp a per-instance time, so freshness is judged by the last store for any host
 * rather than per host.
 */
package app.dns

import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Dns
import tv.athena.util.FP

class GslbDnsResolver : Dns {

    /**
     * Epoch milliseconds of this instance's latest cache store for any host; starting at 0 makes
     * isCacheValid fail until this instance stores something.
     */
    private var lastLoopUpTime: Long = 0

    override fun lookup(hostname: String?): List<InetAddress> {
        hostname!!
        if (shouldUseGslb(hostname)) {
            val startTime = System.currentTimeMillis()
            // One shared stamp decides for every host: a recent store for any host makes every
            // entry count as fresh, and an expired stamp hides all entries.
            val hit = isCacheValid()
            val cacheAddresses = if (hit) MAP_ADDRESS[hostname] else null
            val hasCache = !cacheAddresses.isNullOrEmpty()

            // On a hit the cached list itself is returned, not a copy.
            val addresses: ArrayList<InetAddress> = if (hasCache) cacheAddresses!! else ArrayList()
            if (hasCache.not()) {
                if (hostname == DOWNLOAD_HOST) {
                    addresses.addAll(lookupWithCdnFallback(hostname))
                } else {
                    addresses.addAll(resolveGslbIps(hostname))
                }
                if (addresses.isNotEmpty()) {
                    // Empty results are never cached, so a failed resolution is retried on the
                    // next call.
                    MAP_ADDRESS[hostname] = addresses
                    lastLoopUpTime = System.currentTimeMillis()
                }
            }

            if (addresses.isNotEmpty()) {
                FlashLog.logInfo(
                    TAG,
                    "[HTTP] lookup host cacheHit:$hasCache cost:${System.currentTimeMillis() - startTime}ms addresses:$addresses"
                )
                return addresses
            }
        } else {
            FlashLog.logInfo(TAG, "No need use GSLB dns !")
        }

        // Reached for literal IPv4 hosts and whenever resolution produced an empty list.
        return Dns.SYSTEM.lookup(hostname)
    }

    private fun resolveGslbIps(hostname: String): List<InetAddress> {
        val addresses = ArrayList<InetAddress>()
        // A null result and an empty IP list both end in system DNS below.
        val gslbResult = GslbManager.getIpsByHost(hostname)
        if (gslbResult != null) {
            if (!FP.empty(gslbResult.mIps)) {
                val ips = gslbResult.mIps
                for (i in ips.indices) {
                    try {
                        // Each IP string becomes a 4-byte address labelled with the requested
                        // hostname; strings that fail to parse are dropped and the rest kept.
                        val address = InetAddress.getByAddress(hostname, ipToBytes(ips[i]))
                        addresses.add(address)
                    } catch (e: Throwable) {
                        // ignore invalid ip
                    }
                }
                if (addresses.isEmpty()) {
                    FlashLog.logError(
                        TAG,
                        "lookup host Success! But parseIpv4Address Error! Host: ${gslbResult.host} ErrorCode:${gslbResult.errorCode} IPS:${ips.toList()}"
                    )
                    // Reached only when every returned IP failed to parse.
                    return Dns.SYSTEM.lookup(hostname)
                }
                return addresses
            } else {
                FlashLog.logDebug(TAG, "lookup host:$hostname getIpsByHost is null !")
                return Dns.SYSTEM.lookup(hostname)
            }
        } else {
            FlashLog.logDebug(TAG, "lookup host:$hostname getIpsByHost is null !")
            return Dns.SYSTEM.lookup(hostname)
        }
    }

    private fun isCacheValid(): Boolean {
        val offTime = System.currentTimeMillis() - lastLoopUpTime
        // With TIME_OUT at 300000 ms, a store at t=1,000,000 stays valid through t=1,300,000 and
        // expires at t=1,300,001.
        return if (offTime > TIME_OUT) {
            FlashLog.logInfo(TAG, "cache timeout!!!")
            false
        } else {
            true
        }
    }

    // Only hosts of IPv4 length made solely of digits and dots skip GSLB
    private fun shouldUseGslb(address: String): Boolean {
        if (address.length in 7..15 && address != "") {
            return !address.all { it == '.' || Character.isDigit(it) }
        }
        return true
    }

    private fun lookupWithCdnFallback(hostname: String): ArrayList<InetAddress> {
        val addresses = ArrayList<InetAddress>()
        // An UnknownHostException from the primary host's system fallback is swallowed so the
        // secondary host can still contribute.
        val primaryAddresses = try {
            resolveGslbIps(hostname)
        } catch (e: UnknownHostException) {
            emptyList<InetAddress>()
        }
        addresses.addAll(primaryAddresses)

        val secondaryAddresses = resolveGslbIps(DOWNLOAD_HOST_1)
        if (secondaryAddresses.isNotEmpty()) {
            // Secondary addresses keep their bytes but are relabelled with the primary download
            // host's name, giving one list with primary addresses first.
            addresses.addAll(
                secondaryAddresses.map { InetAddress.getByAddress(DOWNLOAD_HOST, it.address) }
            )
        }
        return addresses
    }

    private fun ipToBytes(ips: String): ByteArray {
        val bytes = ByteArray(4)
        val parts = ips.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (i in 0 until 4) {
            bytes[i] = Integer.valueOf(parts[i]).toByte()
        }
        return bytes
    }

    companion object {
        private const val TAG = "BaseDns"
        private const val TIME_OUT = 300000
        private const val DOWNLOAD_HOST = "cdn.app.example"
        private const val DOWNLOAD_HOST_1 = "cdn1.app.example"
        /**
         * Shared by all resolver instances and keyed by hostname; ConcurrentHashMap lets
         * concurrent lookups read and write entries.
         */
        private val MAP_ADDRESS = ConcurrentHashMap<String, ArrayList<InetAddress>>()
    }
}
