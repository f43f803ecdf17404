/*
 * Sets up and starts the HiidoSDK statistics client, using settings that depend on whether the
 * build is debuggable. initHiido builds two objects. The first is a HiidoSDK.Options with the
 * report target, logging off and the business type. The second is a StatisOption with the key,
 * channel and app version. It applies them in order: options, then init, then startSession. Any
 * exception in that sequence is printed and logged, then swallowed, so app startup goes on without
 * statistics.
 */
package com.dorvarex.lanvivan.bratadex.hiido

import android.content.Context
import android.content.pm.PackageManager
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import com.dorvarex.lanvivan.bratadex.utils.ChannelNames
import com.dorvarex.lanvivan.bratadex.utils.Logger
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.api.OnStatisListener
import com.yy.hiidostatis.api.StatisOption

/**
 * @ Description: HiidoSDK 初始化
 */
object HiidoInitialization {
    private val TAG = HiidoInitialization::class.java.simpleName
    private val BISNISS_TYPE_ABROAD = 110

    fun initHiido(context: Context) {
        val basicConfig = BasicConfig.getInstance()
        // Stays null in non-debuggable builds, so the check below skips reportMode and testServer
        // and the SDK keeps its own defaults.
        var hiidoTestIp: String? = null
        var appKey: String
        if (basicConfig.isDebuggable) {
            // debug use test hiido ip.
            hiidoTestIp = "http://datatest.hiido.com/c.gif"
            appKey = "YOUR_HIIDO_TEST_APP_KEY"
        } else {
            appKey = "YOUR_HIIDO_APP_KEY"
        }
        Logger.info(TAG, "initHiido hiidoTestIp = $hiidoTestIp")
        val config = HiidoSDK.Options()
        // reportMode 0 and the test server are set together, and only when a test address is
        // present.
        if (!hiidoTestIp.isNullOrEmpty()) {
            // 统计sdk数据上报测试环境
            config.reportMode = 0
            config.testServer = hiidoTestIp
        }
        config.isLogOn = false
        config.businessType = BISNISS_TYPE_ABROAD
        val appChannel = ChannelNames.channel;
        // 统计sdk初始化参数
        val params = StatisOption()
        // The same key value serves as both the app id and the app key.
        params.setAppId(appKey)
        params.setAppkey(appKey)
        params.setFrom(appChannel)
        params.setVer(getAppVersion(context))
        try {
            val sdk = HiidoSDK.instance()
            // Options are applied before init so the SDK starts with them.
            sdk.setOptions(config)
            // The SDK gets the uid through this listener, so every report carries uid 0.
            sdk.init(context, params, OnStatisListener { getUidValue() })
            sdk.startSession(context)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error(TAG, " init Hiido Error e = $e")
        }
    }

    /**
     * Returns the manifest versionName, which may be null, or an empty string if the package
     * lookup fails.
     */
    private fun getAppVersion(context: Context): String? {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    // 上报的 uid 固定为 0
    private fun getUidValue(): Long {
        return 0L
    }
}
