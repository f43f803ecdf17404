package com.yy.abtest.abtest.a.c

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.yy.abtest.abtest.api.IABTest
import com.yy.abtest.abtest.api.IABTestConfig
import com.yy.abtest.abtest.api.IGetConfigCallback
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import tv.athena.klog.api.KLog

/**
 * The A/B test client: each layer's group config, as set for local debugging (no experiment
 * server is reachable, so a layer without one answers an empty config).
 */
class ABTestImpl : IABTest, IABTestConfig {
    private val configs = ConcurrentHashMap<String, JSONObject>()
    private val reported = ConcurrentHashMap.newKeySet<String>()
    private val mainHandler = Handler(Looper.getMainLooper())
    @Volatile
    private var appKey = ""
    @Volatile
    private var appId = ""

    override fun init(context: Context, hiidoAppkey: String, appid: String) {
        appKey = hiidoAppkey
        appId = appid
        KLog.info(TAG, "init appid $appid")
    }

    override fun getConfig(layerid: String): JSONObject = configs[layerid] ?: JSONObject()

    /** Answers on the main thread; the config is local, so it never waits for [timeout]. */
    override fun getConfig(layerid: String, callback: IGetConfigCallback, timeout: Long) {
        val config = getConfig(layerid)
        mainHandler.post { callback.onGetConfig(layerid, config) }
    }

    override fun config(): IABTestConfig = this

    override fun setLocalDebugConfig(layerId: String, groupValue: JSONObject) {
        configs[layerId] = groupValue
    }

    /** Records the layer's exposure once per layer (to the log; the Hiido reporter is not joined here). */
    override fun reportHiido(layerid: String) {
        if (reported.add(layerid)) {
            KLog.info(TAG, "exposure appid=$appId key=$appKey layer=$layerid config=${getConfig(layerid)}")
        }
    }

    companion object {
        private const val TAG = "ABTest"
    }
}
