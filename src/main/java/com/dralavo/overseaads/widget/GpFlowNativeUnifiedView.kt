/*
 * Shows a Google Mobile Ads unified native ad inside a UnifiedNativeAdView that is inflated once
 * and kept in this FrameLayout. The companion functions give outside callers access to the private
 * state and steps. rebuildChildViews puts the ad view in place, and showAdById or populateAdViewOf
 * then binds an ad to it. populateAdView fills in the headline, call-to-action, icon and media,
 * and styles them according to AdConfig.isNewLauncher(). The attachToWindow flag follows the
 * window attach and detach callbacks.
 */
package com.dralavo.overseaads.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ads.AdConfig
import app.ads.AdLogger
import app.ads.AdRes
import com.dralavo.ad.listener.AdListeners
import com.dralavo.overseaads.util.DensityUtil
import com.dralavo.overseaads.util.NativeAdCache
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

class GpFlowNativeUnifiedView(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr), AdListeners {

    /**
     * This is set on every populateAdView call and is never cleared in this class.
     */
    private var currentNativeAd: UnifiedNativeAd? = null
    /**
     * This stays null until rebuildChildViews runs, so showAdById does nothing before then.
     */
    private var adView: UnifiedNativeAdView? = null
    private var attachToWindow = false
    private val ctx: Context = context


    companion object {
        private val ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID"
        private const val TAG = "GpFlowNativeUnifiedView"

        // What the load listeners reach of a view.
        fun getCurrentNativeAdOf(view: GpFlowNativeUnifiedView): UnifiedNativeAd? = view.currentNativeAd

        fun getAdViewOf(view: GpFlowNativeUnifiedView): UnifiedNativeAdView? = view.adView

        fun isAttachedOf(view: GpFlowNativeUnifiedView): Boolean = view.attachToWindow

        fun rebuildChildViewsOf(view: GpFlowNativeUnifiedView) = view.rebuildChildViews()

        fun populateAdViewOf(view: GpFlowNativeUnifiedView, nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) =
            view.populateAdView(nativeAd, adView)

        fun showAdByIdOf(view: GpFlowNativeUnifiedView, adId: String) = view.showAdById(adId)
    }

    /**
     * removeAllViews also drops any divider views that earlier populateAdView calls appended, so
     * only the ad view remains.
     */
    private fun rebuildChildViews() {
        removeAllViews()
        adView = getUnifiedNativeAdView()
        addView(adView)
    }

    /**
     * The view is inflated lazily, and later calls return the same instance. Because it is
     * inflated with a null root, it gets FrameLayout default layout params only when addView is
     * called.
     */
    private fun getUnifiedNativeAdView(): UnifiedNativeAdView? {
        if (adView == null) {
            adView = inflate(ctx, AdRes.Layout.flow_native_unified_ad, null) as UnifiedNativeAdView
        }
        return adView
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    private fun populateAdView(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        // Detach the ad view from any other parent before showing it here
        try {
            if (adView != null) {
                val parent = adView.parent
                // A view can have only one parent, so detaching it from a different ViewGroup lets
                // rebuildChildViews add it here without an exception. A failure is logged rather
                // than rethrown.
                if (parent != null && parent != this && parent is ViewGroup) {
                    AdLogger.i(TAG, "adView.parent this false, ${javaClass.name}")
                    parent.removeView(adView)
                }
            }
        } catch (e: Exception) {
            AdLogger.i(TAG, "GpNativeBannerUnifiedView populateUnifiedNativeAdView error:$e")
        }

        currentNativeAd = nativeAd

        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        adView.headlineView = adView.findViewById<View>(AdRes.Id.ad_headline)
        adView.callToActionView = adView.findViewById<View>(AdRes.Id.ad_call_to_action)
        adView.iconView = adView.findViewById<View>(AdRes.Id.ad_app_icon)
        adView.mediaView = adView.findViewById<View>(AdRes.Id.ad_media) as MediaView


        //加载广告元素，隐藏部分
        val headlineView = adView.headlineView
        (headlineView as android.widget.TextView).text = nativeAd.headline
        //加载广告主图
        adView.mediaView.setMediaContent(nativeAd.mediaContent)

        //设置按钮字体和颜色
        if (nativeAd.callToAction == null) {
            // INVISIBLE keeps the button's space in the layout, while a missing icon uses GONE
            // further down.
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as android.widget.TextView).text = nativeAd.callToAction
        }

        val adContainerView = adView.findViewById<View>(AdRes.Id.ad_container)

        //隐藏/显示广告主图标
        if (nativeAd.icon == null) {
            adView.iconView.visibility = View.GONE
            // When there is no icon, its container is collapsed as well, so no empty frame is
            // left.
            adContainerView.visibility = View.GONE
        } else {
            (adView.iconView as android.widget.ImageView).setImageDrawable(
                nativeAd.icon.drawable)
            adView.iconView.visibility = View.VISIBLE
            adContainerView.visibility = View.VISIBLE
        }

        val adConfig = AdConfig
        // The launcher style selects the button drawable and the text colour, and the same check
        // picks the ad background further down.
        val backgroundForeground =
                if (!adConfig.isNewLauncher()) adView.context.resources.getDrawable(AdRes.Drawable2.ad_button_bg) else adView.context.resources.getDrawable(
                    AdRes.Drawable2.ad_button_bg_new_launcher)
        val btTextColor =
                if (!adConfig.isNewLauncher()) adView.context.resources.getColor(AdRes.Color2.ad_button_text) else adView.context.resources.getColor(
                    AdRes.Color2.ad_button_text_new_launcher)

        // In the non-new-launcher case, this background is set again further down to the same
        // drawable.
        adView.callToActionView.background = backgroundForeground
        (adView.callToActionView as android.widget.TextView).setTextColor(btTextColor)

        //NewLauncher 样式
        if (adConfig.isNewLauncher()) {
            adView.findViewById<GpClickInterceptOptLayout>(AdRes.Id.click_intercept_layout).isDuo = false
            adView.setBackground(adView.context.resources.getDrawable(AdRes.Drawable2.ad_bg_new_launcher))
        } else {
            adView.findViewById<GpClickInterceptOptLayout>(AdRes.Id.click_intercept_layout).isDuo = true
            adView.setBackgroundColor(adView.context.resources.getColor(AdRes.Color2.ad_bg))
        }

        //Duo 平台
        if (!adConfig.isNewLauncher()) {
            adView.callToActionView.background = adView.context.resources.getDrawable(
                AdRes.Drawable2.ad_button_bg)
            //bg
            adView.background = adView.context.resources.getDrawable(AdRes.Drawable2.ad_bg)
            // This cast only works once adView has FrameLayout params, which it gets from addView
            // in rebuildChildViews. The top margin is dp2px(15f) pixels.
            val lp = adView.layoutParams as LayoutParams
            lp.setMargins(0,
                DensityUtil.dp2px(15f), 0, 0)
            adView.layoutParams = lp
            // Each call in this style appends another full-width divider, 15dp tall, after the ad
            // view. The next rebuildChildViews removes these dividers.
            val view = View(adView.context)
            view.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dp2px(
                        15f))
            view.setBackgroundColor(adView.context.resources.getColor(AdRes.Color2.ad_divider))
            addView(view)
            // The safe call allows layouts that lack the outer intercept layout.
            adView.findViewById<GpClickInterceptOptLayout>(AdRes.Id.outer_click_intercept_layout)?.isDuo = true
        } else {
            adView.findViewById<GpClickInterceptOptLayout>(AdRes.Id.outer_click_intercept_layout)?.isDuo = false
        }

        // Registers the populated views with the native ad.
        try {
            // An exception here is logged and swallowed, so the views keep their filled assets
            // even if registration fails.
            adView.setNativeAd(nativeAd)
        } catch (e: Exception) {
            AdLogger.i(TAG, "adView.setNativeAd crash: ${javaClass.name}")
        }
    }

    /**
     * This does nothing when the cache has no ad for adId or when adView is still null. Otherwise
     * it makes this view visible before populating it.
     */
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
        // The flag is exposed through isAttachedOf and is reset on detach.
        attachToWindow = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attachToWindow = false
    }

}
