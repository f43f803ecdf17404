package tv.athena.config.manager

import tv.athena.config.http.ConfigRequestFactory
import tv.athena.config.manager.data.ConfigCacheSource
import tv.athena.config.manager.data.ConfigResponse
import tv.athena.config.manager.data.ReportConfigInfo
import tv.athena.config.manager.event.ConfigChangedEvent
import tv.athena.config.manager.trigger.RefreshConfigTimer
import tv.athena.core.sly.Sly
import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.callback.ICallback
import tv.athena.klog.api.KLog

/**
 * Holds one bssCode's configuration: first from the cache file, then from the server. Each load
 * that changes keys posts a [ConfigChangedEvent].
 */
class ConfigMgr(private val bssCode: String) {
    private val cacheSource = ConfigCacheSource()
    @Volatile
    private var configMap: Map<String, String> = emptyMap()
    @Volatile
    private var bssVersion = 0L
    /** Reloads every refresh_interval_time seconds through its alarm and RefreshConfigReceiver. */
    private val refreshTimer = RefreshConfigTimer()

    init {
        cacheSource.getConfigs(ReportConfigInfo(bssCode), { apply(it) }, {
            KLog.info(TAG, "no cached config for $bssCode: ${it.message}")
        })
        reload()
        refreshTimer.start()
    }

    fun getConfigMap(): Map<String, String> = configMap

    fun reload() {
        ConfigRequestFactory.createRequest(ReportConfigInfo(bssCode, bssVersion)).enqueue(object : ICallback<ConfigResponse> {
            override fun onSuccess(response: IResponse<ConfigResponse>) {
                val result = response.getResult()
                if (result?.data == null) {
                    KLog.info(TAG, "config answer without data, status ${response.getStatusCode()}")
                    return
                }
                result.bssCode = bssCode
                if (apply(result)) {
                    cacheSource.updateConfigs(result)
                }
            }

            override fun onFailure(request: IRequest<ConfigResponse>, t: Throwable?) {
                KLog.info(TAG, "config request failed: $t")
            }
        })
    }

    /** Takes the response's data; true if any key changed. */
    @Synchronized
    private fun apply(response: ConfigResponse): Boolean {
        val newMap = response.data ?: return false
        val old = configMap
        val changed = (old.keys + newMap.keys).filter { old[it] != newMap[it] }.toSet()
        configMap = newMap
        bssVersion = response.bssVersion
        if (changed.isEmpty()) {
            return false
        }
        Sly.postMessage(ConfigChangedEvent(bssCode, changed))
        return true
    }

    companion object {
        private const val TAG = "ConfigMgr"
    }
}
