package com.dralavo.overseaads.widget

import android.view.View
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.dralavo.overseaads.util.NativeAdCache

/**
 * Banner广告的加载监听.
 *
 */
internal class BannerNativeAdListener : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    lateinit var bannerView: GpNativeBannerUnifiedView
    lateinit var cacheKey: String

    override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd) {
        bannerView.visibility = View.VISIBLE

        // 1st. if the banner already has an AdView, populate it with the new UnifiedNativeAd and put it into the banner.
        var adView = bannerView.adView
        if (adView != null) {
            bannerView.populateAdView(unifiedNativeAd, adView)

            // The populated ad view becomes the banner's only child.
            bannerView.removeAllViews()
            bannerView.addView(adView)
        }

        // Checked after population so the attach state and the ad view are read at their current
        // values.
        adView = bannerView.adView
        // 2nd. if the banner has no AdView or the banner is detached from window,
        //      then keep the UnifiedNativeAd as the fallback.
        if (adView == null || !bannerView.attachToWindow) {
            NativeAdCache
                    .CacheInstance
                    .putFallback(cacheKey, unifiedNativeAd)
        }

        // The previously cached ad is removed and given a() before the new ad is stored under the
        // same key.
        NativeAdCache
                .CacheInstance
                .takeAd(cacheKey)
                ?.run { destroy() }
        NativeAdCache
                .CacheInstance
                .put(cacheKey, unifiedNativeAd)

        NativeAdCache
                .CacheInstance
                .setStatus(cacheKey, 925)
    }
}
