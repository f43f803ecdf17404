/*
 * Reacts to a failed banner load by reusing the ad already cached under cacheKey, so the banner
 * can keep showing an earlier ad instead of going blank.
 */
package com.dralavo.overseaads.widget

import android.view.View
import app.ads.listener.AdListener
import com.dralavo.overseaads.util.NativeAdCache

/**
 * Banner广告加载时的监听对象.
 */
class BannerAdFailureListener
protected constructor() : AdListener(null) {

    lateinit var bannerView: GpNativeBannerUnifiedView
    lateinit var cacheKey: String

    override fun onAdFailedToLoad(errorCode: Int) {
        super.onAdFailedToLoad(errorCode)

        val unifiedNativeAdCache = NativeAdCache
                .CacheInstance
                .getAd(cacheKey)
        val adView = bannerView.adView

        // A cached ad alone is not enough, because without the banner's ad view there is nothing
        // to fill. Either absence ends in status -925 and a hidden banner.
        if (unifiedNativeAdCache == null || adView == null) {
            NativeAdCache
                    .CacheInstance
                    .setStatus(cacheKey, -925)
            bannerView.visibility = View.GONE
        } else {
            bannerView.populateAdView(unifiedNativeAdCache, adView)
            bannerView.visibility = View.VISIBLE
        }
    }
}
