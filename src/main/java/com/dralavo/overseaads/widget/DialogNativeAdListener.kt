/*
 * Installs a freshly loaded native ad into a dialog view. The ad shown before is destroyed, the
 * new ad becomes the cache entry for cacheKey, and the ad view is rebuilt if missing and then
 * populated; the key's status ends at 925.
 */
package com.dralavo.overseaads.widget

import android.view.View
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.dralavo.overseaads.util.NativeAdCache

/**
 * 压屏广告的成功监听.
 */
internal class DialogNativeAdListener : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    lateinit var dialogView: GpDialogNativeUnifiedView
    lateinit var cacheKey: String

    override fun onUnifiedNativeAdLoaded(newAd: UnifiedNativeAd) {
        dialogView.visibility = View.VISIBLE
        val currentAd = GpDialogNativeUnifiedView.getCurrentNativeAdOf(dialogView)
        currentAd?.run { destroy() }
        NativeAdCache.CacheInstance.put(cacheKey, newAd)

        if (GpDialogNativeUnifiedView.getAdViewOf(dialogView) == null) {
            GpDialogNativeUnifiedView.rebuildChildViewsOf(dialogView)
        }
        var adView = GpDialogNativeUnifiedView.getAdViewOf(dialogView)
        if (adView != null) GpDialogNativeUnifiedView.populateAdViewOf(dialogView, newAd, adView)

        adView = GpDialogNativeUnifiedView.getAdViewOf(dialogView)
        // The ad is also kept as the fallback when it could not be put on screen, either because
        // no ad view exists or because the dialog is off the window.
        if (adView == null || !GpDialogNativeUnifiedView.isAttachedOf(dialogView)) {
            NativeAdCache.CacheInstance.putFallback(cacheKey, newAd)
        }

        NativeAdCache.CacheInstance.setStatus(cacheKey, 925)
    }
}
