/*
 * Serves config values for one bss code from ConfigMgr's map and fires per-key callbacks when a
 * ConfigChangedEvent reports a change. init must run first: it stores the code, puts baseUrl into
 * the HTTP service config, creates the ConfigMgr and subscribes to Sly. Until then, getters and
 * reload throw, because mConfigMgr is lateinit. Adding, removing and dispatching callbacks all
 * lock the AppConfig class object.
 */
package tv.athena.config.manager

import event.sly.annotation.MessageBinding
import tv.athena.config.manager.event.ConfigChangedEvent
import tv.athena.config.manager.event.ConfigKeyChangedCallBack
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import tv.athena.http.api.IHttpService
import tv.athena.klog.api.KLog
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

object AppConfig {
    /**
     * Maps each key to its callbacks. The inner lists are plain ArrayLists, so all access to them
     * is guarded by the class lock.
     */
    private val mConfigMap: MutableMap<String, MutableList<ConfigKeyChangedCallBack>> = ConcurrentHashMap()
    var mBssCode = ""
        private set

    private lateinit var mConfigMgr: ConfigMgr

    fun getString(key: String, defVal: String): String {
        // An absent key yields defVal. A present value is returned as it is, even when it is
        // empty.
        return mConfigMgr.getConfigMap()[key]?: defVal
    }

    fun init(bssCode: String, baseUrl: String) {
        mBssCode = bssCode
        Axis.getService(IHttpService::class.java)!!.config().put("AppConfig_EnvHost_Key", baseUrl)
        mConfigMgr = ConfigMgr(bssCode)
        Sly.subscribe(this)

    }

    fun reload() {
        mConfigMgr.reload()
    }

    fun addCallBack(key: String, callBack: ConfigKeyChangedCallBack) {
        synchronized(AppConfig::class.java) {
            if (mConfigMap[key] == null) {
                val callBackList: MutableList<ConfigKeyChangedCallBack> = ArrayList()
                callBackList.add(callBack)
                mConfigMap[key] = callBackList
            } else {
                mConfigMap[key]?.add(callBack)
            }
        }
    }

    fun removeCallBack(key: String, callBack: ConfigKeyChangedCallBack) {
        synchronized(AppConfig::class.java) {
            if (mConfigMap[key] != null) {
                mConfigMap[key]?.remove(callBack)
            }
        }
    }

    @MessageBinding
    fun onRefreshConfigEvent(changedEvent: ConfigChangedEvent) {
        KLog.info("AppConfig", "onRefreshConfigEvent")
        synchronized(AppConfig::class.java) {
            for (key in mConfigMap.keys) {
                if (changedEvent.hadChanged(mBssCode, key)) {
                    // Each callback receives the current value, or "" when the key is absent.
                    // Callbacks run while the lock is held, so add and remove calls on other
                    // threads wait until all callbacks finish.
                    mConfigMap[key]?.forEach { callBack -> callBack.keyChanged(getString(key, "")) }
                }
            }
        }
    }
    /**
     * 获取Long类型的配置值
     * @param key 获取配置key
     * @param defVal 默认value
     */
    fun getLong(key: String, defVal: Long): Long {

        return try {
            // An absent or non-numeric value makes toLong throw. The catch then returns defVal.
            getString(key, "").toLong()
        } catch (e: Throwable) {
            defVal
        }

    }

    /**
     * 获取布尔类型的配置值
     * @param key 获取配置key
     * @param defVal 默认value
     */
    fun getBoolean(key: String, defVal: Boolean): Boolean {
        return try {
            // Only an integer above zero counts as true. For example, "2" gives true and "0" gives
            // false. "true" fails to parse, so defVal is returned.
            getString(key, "").toInt() > 0
        } catch (e: Throwable) {
            defVal
        }
    }
}
