package com.dorvarex.lanvivan

import android.app.Application
import android.os.Handler
import android.os.Looper
import mt.service.abtest.IArouterService
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import tv.athena.config.manager.AppConfig
import com.dorvarex.lanvivan.bratadex.utils.Logger
import bratadex.crash.CrashReportInitializer
import com.dorvarex.lanvivan.bratadex.hiido.HiidoInitialization
import com.dorvarex.lanvivan.bratadex.utils.ChannelNames
import mt.service.billing.IBillingProxyService
import mt.service.ui.IActivityLifecycleService
import mt.util.http.data.FileRequestManager
import tv.athena.core.axis.Axis
import com.yy.pushsvc.YYPush
import com.yy.pushsvc.receiver.YYPushKitErrorCodes
import tv.athena.util.ContextUtils
import tv.athena.util.AppContext
import tv.athena.util.BackendUrl
import com.dralavo.ad.GpAdService
import com.dralavo.ad.config.AdInitConfig
import com.lanvivan.ads.AdsManager
import com.lanvivan.ads.control.AdsControl
import com.lanvivan.ads.impl.admob.AdsDataProvider
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.AdsSiteId
import com.lanvivan.ads.impl.admob.GpAppOpenAdInterceptor
import com.dorvarex.lanvivan.bratadex.rxbus.RxBus
import com.dorvarex.lanvivan.ramadan.ForegroundTicker
import com.dorvarex.lanvivan.remoteconfig.RemoteConfigManager
import com.fb.gameassist.event.GameLifecycle
import tv.athena.share.impl.ShareManager

/** The app's Application: sets the process-wide context holders and stores going. */
class MainApplication : Application() {

    companion object {
        /** Main-thread handler shared by the app's timers. */
        val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    }

    override fun onCreate() {
        super.onCreate()
        AppContext.context = this
        BasicConfig.getInstance().init(this)
        Axis.getService(IActivityLifecycleService::class.java)
        MultiProcessSharedPref.getInstance().init(this)
        HiidoInitialization.initHiido(this)
        CrashReportInitializer.initCrashReport(this, mapOf("channel" to ChannelNames.channel))
        FileRequestManager.instance().init(this)
        Axis.getService(IArouterService::class.java)?.init(this)
        Axis.getService(IBillingProxyService::class.java)?.init(this)
        AppConfig.init("lanvivan", BackendUrl.of("http://config.app.example"))
        RemoteConfigManager.getInstance()?.fetchConfig()
        ShareManager.register()
        startAds()
        // The play-time ticker follows the game as the assist service posts it.
        RxBus.getDefault().register(GameLifecycle::class.java).subscribe {
            when (GameLifecycleMap.`$SwitchMap$com$fb$gameassist$event$GameLifecycle`[it.ordinal]) {
                1 -> ForegroundTicker.start()
                2 -> ForegroundTicker.pause()
                3 -> ForegroundTicker.resume()
            }
        }
        YYPush.getInstace().init(this, object : YYPush.IYYPushTokenCallback {
            override fun onSuccess(token: String) = Logger.info("MainApplication", "push token $token")
            override fun onFailed(errorCode: YYPushKitErrorCodes) = Logger.error("MainApplication", "push register failed $errorCode")
            override fun onUpdateServerUninstallFcmToken(fcmToken: String) = Unit
        }, "", "", ContextUtils.of(this).versionName) { msgId, _, channelType, _ -> Logger.info("MainApplication", "push message $msgId from $channelType") }
    }

    /** Ads: the ads config and providers, then the ad service with the app-open ad loaded ahead (not for VIP users). */
    private fun startAds() {
        AdsManager.getInstance().init(this)
        val adService = Axis.getService(GpAdService::class.java) ?: return
        adService.init(AdInitConfig(this))
        adService.appOpenAdService()?.addInterceptor(GpAppOpenAdInterceptor())
        if (!AdsControl.isAdDisabled(AdsModel(AdsSiteId.AppOpenAdsHome))) {
            adService.appOpenAdService()?.loadAd(AdsDataProvider.getOpenAdMateId())
        }
    }
}
