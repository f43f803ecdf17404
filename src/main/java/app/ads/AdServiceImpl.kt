/*
 * Registers the ad service implementation. It hands out one cached instance each of the splash,
 * reward, interstitial and app-open services, and builds a new loader object for every banner or
 * native loader request. init starts app-open lifecycle tracking when given an Application, starts
 * the Mobile Ads SDK and passes the config to AdConfig. Native ad checks and preloading go to
 * NativeAdCache.
 */
package app.ads

import android.app.Application
import app.ads.loader.BannerAdLoader
import app.ads.loader.DialogNativeUnifiedAdLoader
import app.ads.loader.FlowNativeUnifiedViewLoader
import app.ads.loader.NativeBannerUnifiedAdLoader
import app.ads.loader.VideoFlowNativeUnifiedAdLoader
import com.google.android.gms.ads.MobileAds
import com.dralavo.ad.GpAdService
import com.dralavo.ad.appopen.AppOpenAdService
import com.dralavo.ad.config.AdInitConfig
import com.dralavo.ad.contract.AdContract
import com.dralavo.ad.listener.AdListeners
import com.dralavo.ad.model.AdModel
import com.dralavo.overseaads.util.AppOpenManager
import com.dralavo.overseaads.util.NativeAdCache
import com.lanvivan.ads.impl.admob.GpAppOpenAdLoader
import com.lanvivan.ads.impl.util.AppForegroundLifecycle
import tv.athena.annotation.ServiceRegister

@ServiceRegister
class AdServiceImpl : GpAdService {
    /**
     * Each of these four fields starts null and is set by its getter on the first call, and later
     * calls return that same object.
     */
    private var mSplashAdService : AdContract? = null
    private var mRewardAdService : AdModel? = null
    private var mInterstitialAdService : AdContract? = null
    private var mAppOpenAdService: AppOpenAdService? = null

    private fun createAppOpenAdService(): AppOpenAdService {
        return AppOpenAdServiceImpl()
    }

    private fun createInterstitialAdService(): AdContract {
        return InterstitialAdServiceImpl()
    }


    private fun createRewardAdService(): AdModel {
        return RewardAdServiceImpl()
    }

    private fun createSplashAdService(): AdContract {
        return SplashAdServiceImpl()
    }

    /**
     * Creates the app-open service on the first call and returns that instance on each later call,
     * the same pattern the other three service getters use.
     */
    override fun appOpenAdService(): AppOpenAdService? {
        if (mAppOpenAdService != null) {
            return mAppOpenAdService
        }
        mAppOpenAdService = createAppOpenAdService()
        return mAppOpenAdService
    }

    /**
     * Unlike the service getters, each loader factory returns a new object per call, so callers
     * keep their own loader.
     */
    override fun createBannerAdLoader(): AdListeners {
        return BannerAdLoader()
    }

    override fun createDialogNativeUnifiedAdLoader(): AdListeners {
        return DialogNativeUnifiedAdLoader()
    }

    override fun createFlowNativeUnifiedViewLoader(): AdListeners {
        return FlowNativeUnifiedViewLoader()
    }

    override fun createNativeBannerUnifiedAdLoader(): AdListeners {
        return NativeBannerUnifiedAdLoader()
    }

    override fun createVideoFlowNativeUnifiedAdLoader(): AdListeners {
        return VideoFlowNativeUnifiedAdLoader()
    }




    override fun init(config: AdInitConfig) {
        // Lifecycle callbacks need an Application, so any other context skips app-open tracking,
        // while the SDK start and config setup below still run.
        if (config.context is Application) {
            AppOpenManager.instance.registerLifecycleCallbacks(config.context)
            AppForegroundLifecycle.register(config.context)
            // GpAppOpenAdLoader is added as an observer of the foreground lifecycle registered on
            // the line above.
            AppForegroundLifecycle.lifecycle.addObserver(GpAppOpenAdLoader)
        }
        MobileAds.initialize(config.context)
        AdConfig.setup(config)
    }

    override fun interstitialAdService(): AdContract? {
        if (mInterstitialAdService != null) {
            return mInterstitialAdService
        }
        mInterstitialAdService = createInterstitialAdService()
        return mInterstitialAdService
    }

    override fun isGpNativeAdsAvailable(): Boolean {
        return NativeAdCache.isAdAvailable("")
    }

    /**
     * Passes the given ad id straight to NativeAdCache to preload.
     */
    override fun preLoadGpNative(adId: String) {
        NativeAdCache.preLoad(adId)
    }

    override fun rewardAdService(): AdModel? {
        if (mRewardAdService != null) {
            return mRewardAdService
        }
        mRewardAdService = createRewardAdService()
        return mRewardAdService
    }

    override fun splashAdService(): AdContract? {
        if (mSplashAdService != null) {
            return mSplashAdService
        }
        mSplashAdService = createSplashAdService()
        return mSplashAdService
    }
}
