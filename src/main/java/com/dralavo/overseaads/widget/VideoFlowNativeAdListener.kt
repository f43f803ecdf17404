/*
 * Puts a newly loaded native ad into a video flow view. It destroys the ad shown before, caches
 * the new ad under cacheKey, rebuilds the ad view when it is absent, populates it, and marks the
 * key with status 925.
 */
package com.dralavo.overseaads.widget

import android.view.View
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.dralavo.overseaads.util.NativeAdCache

/**
 * 视频流广告加载的监听对象.
 *
 */
internal class VideoFlowNativeAdListener : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    lateinit var videoFlowView: GpVideoFlowNativeUnifiedView
    lateinit var cacheKey: String

    override fun onUnifiedNativeAdLoaded(newAd: UnifiedNativeAd) {
        videoFlowView.visibility = View.VISIBLE

        val currentAd = GpVideoFlowNativeUnifiedView.getCurrentNativeAdOf(videoFlowView)
        currentAd?.run { destroy() }
        NativeAdCache.CacheInstance
                .put(cacheKey, newAd)

        if (GpVideoFlowNativeUnifiedView.getAdViewOf(videoFlowView) == null) {
            GpVideoFlowNativeUnifiedView.rebuildChildViewsOf(videoFlowView)
        }
        var adView = GpVideoFlowNativeUnifiedView.getAdViewOf(videoFlowView)
        if (adView != null) GpVideoFlowNativeUnifiedView.populateAdViewOf(videoFlowView, newAd, adView)

        // This check runs after populating. If there is still no ad view, or the view is off the
        // window, the new ad is stored as the fallback so a later display can use it.
        adView = GpVideoFlowNativeUnifiedView.getAdViewOf(videoFlowView)
        if (adView == null || !GpVideoFlowNativeUnifiedView.isAttachedOf(videoFlowView)) {
            NativeAdCache.CacheInstance
                    .putFallback(cacheKey, newAd)
        }

        NativeAdCache
                .CacheInstance
                .setStatus(cacheKey, 925)
    }
}
