package com.dralavo.overseaads.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.dralavo.ad.listener.AdListeners
import com.dralavo.overseaads.util.NativeAdCache
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

/**
 * The native ad view of the video flow: shows one native ad from the cache in the flow ad layout; its load listeners reach it
 * through the companion.
 */
class GpVideoFlowNativeUnifiedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), AdListeners {

    private var currentNativeAd: UnifiedNativeAd? = null
    private var adView: UnifiedNativeAdView? = null
    private var attachToWindow = false

    companion object {
        fun getCurrentNativeAdOf(view: GpVideoFlowNativeUnifiedView): UnifiedNativeAd? = view.currentNativeAd

        fun getAdViewOf(view: GpVideoFlowNativeUnifiedView): UnifiedNativeAdView? = view.adView

        fun isAttachedOf(view: GpVideoFlowNativeUnifiedView): Boolean = view.attachToWindow

        fun rebuildChildViewsOf(view: GpVideoFlowNativeUnifiedView) = view.rebuildChildViews()

        fun populateAdViewOf(view: GpVideoFlowNativeUnifiedView, nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) =
            view.populateAdView(nativeAd, adView)

        /** Shows the ad cached under key, building the ad view first when there is none. */
        fun bindCachedFlow(view: GpVideoFlowNativeUnifiedView, key: String) {
            if (view.adView == null) {
                view.rebuildChildViews()
            }
            view.showAdById(key)
        }
    }

    private fun rebuildChildViews() {
        removeAllViews()
        val view = adView ?: NativeAdAssets.inflate(this)
        adView = view
        addView(view)
    }

    private fun populateAdView(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        currentNativeAd = nativeAd
        NativeAdAssets.fill(adView, nativeAd)
    }

    /** Shows nothing when the cache has no ad for adId or the ad view is not built yet. */
    private fun showAdById(adId: String) {
        NativeAdCache.get(adId)?.let { nativeAd ->
            adView?.let { adView ->
                visibility = View.VISIBLE
                populateAdView(nativeAd, adView)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachToWindow = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attachToWindow = false
    }
}
