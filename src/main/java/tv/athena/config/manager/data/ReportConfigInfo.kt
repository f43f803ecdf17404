/*
 * Gathers the parameters sent with a config request: the caller sets the bss fields and an
 * optional override map, and the app and device facts are read once when the object is built.
 * buildParams merges both into a new map, in which any matching key from params replaces the value
 * gathered here.
 */
package tv.athena.config.manager.data

import android.os.Build
import tv.athena.config.manager.AppConfig
import tv.athena.util.AppContext
import tv.athena.util.ContextUtils
import tv.athena.util.ChannelUtil
import tv.athena.util.NetworkUtils

class ReportConfigInfo(
    var bssCode: String = AppConfig.mBssCode,
    var bssVersion: Long = 0,
    var bssMode: String = "all",
    var extendInfo: String? = "",
    var params: Map<String, String>? = null
) {
    /**
     * The version, channel, network and carrier values are read when the object is built, and each
     * `!!` throws if AppContext has no context yet, so create this object only after the context
     * is set.
     */
    private var version: String =
        ContextUtils.of(AppContext.getContext()!!).getVersionName()
    private var client: String = "android"
    private var osVersion = Build.VERSION.RELEASE
    private var market: String = ChannelUtil.getChannel(AppContext.getContext()!!)
    private var net: String = NetworkUtils.getNetworkType(AppContext.getContext()!!)
    private var isp: String = NetworkUtils.getIspName(AppContext.getContext()!!)
    private var model = Build.MODEL

    // entries in params take precedence over the collected defaults
    fun buildParams(): Map<String, String> {
        val p: MutableMap<String, String> = mutableMapOf()
        // Only these ten keys are written; any other key in params is dropped. For example, with
        // bssVersion 0 and no override, the value is "0".
        p["bssCode"] = params?.get("bssCode") ?: bssCode
        p["bssVersion"] = params?.get("bssVersion") ?: bssVersion.toString()
        p["bssMode"] = params?.get("bssMode") ?: bssMode
        p["version"] = params?.get("version") ?: version
        p["client"] = params?.get("client") ?: client
        p["osVersion"] = params?.get("osVersion") ?: osVersion
        p["market"] = params?.get("market") ?: market
        p["net"] = params?.get("net") ?: net
        p["isp"] = params?.get("isp") ?: isp
        p["model"] = params?.get("model") ?: model
        return p
    }
}
