/*
 * Handles a newly loaded native ad for a flow view. It destroys the ad currently shown and caches
 * the new one under cacheKey, then rebuilds and populates the ad view. It keeps the ad as a
 * fallback when it cannot be shown and finally sets status 925.
 */
package com.dralavo.overseaads.widget

import android.view.View
import app.ads.AdLogger
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.dralavo.overseaads.util.NativeAdCache

/**
 * 对用原生Google下发的广告的监听对象.
 *
 */
internal class FlowNativeAdListener : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    lateinit var flowView: GpFlowNativeUnifiedView
    lateinit var cacheKey: String

    override fun onUnifiedNativeAdLoaded(newAd: UnifiedNativeAd) {
        flowView.visibility = View.VISIBLE

        // The previous ad is destroyed before its cache slot is written, so it is released before
        // the new ad takes its place.
        val currentAd = GpFlowNativeUnifiedView.getCurrentNativeAdOf(flowView)
        currentAd?.run { destroy() }
        NativeAdCache.CacheInstance
                .put(cacheKey, newAd)

        // Child views are rebuilt only when no ad view exists yet; an existing ad view is reused
        // and simply repopulated.
        if (GpFlowNativeUnifiedView.getAdViewOf(flowView) == null) {
            GpFlowNativeUnifiedView.rebuildChildViewsOf(flowView)
        }

        var adView = GpFlowNativeUnifiedView.getAdViewOf(flowView)
        if (adView != null) {
            AdLogger.i("GpFlowNativeUnifiedView",
                "populateUnifiedNativeAdView attachToWindow: ${GpFlowNativeUnifiedView.isAttachedOf(flowView)}, ${flowView.hashCode()}")
            GpFlowNativeUnifiedView.populateAdViewOf(flowView, newAd, adView)
        }

        // The ad view is read again because rebuilding may not have produced one. A null here, or
        // a detached view, means the new ad was not displayed.
        adView = GpFlowNativeUnifiedView.getAdViewOf(flowView)
        if (adView == null || !GpFlowNativeUnifiedView.isAttachedOf(flowView)) {
            NativeAdCache.CacheInstance
                    .putFallback(cacheKey, newAd)
        }

        NativeAdCache
                .CacheInstance
                .setStatus(cacheKey, 925)
    }
}
