/*
 * A screen-wide AdMob native banner that stays hidden until a load listener fills it. It records
 * in attachToWindow whether it is on a window, and the load listener reads this to decide whether
 * a loaded ad also becomes the cached fallback. Listeners call populateAdView, which detaches the
 * ad view from any foreign parent, binds and styles the asset views for day or night, and
 * registers the ad last.
 */
package com.dralavo.overseaads.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import app.ads.AdConfig
import app.ads.AdLogger
import app.ads.AdRes
import com.dralavo.ad.listener.AdListeners
import com.dralavo.overseaads.util.DensityUtil
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

/**
 * AdMob banner native 广告
 */
class GpNativeBannerUnifiedView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    AdListeners {

    companion object Constants

    /**
     * Starts false and is changed only by the attach and detach callbacks below, so it follows the
     * current window state.
     */
    var attachToWindow = false
    /**
     * This is the view the load listeners fill. While it is null they cannot show an ad here, and
     * the failure listener hides the banner.
     */
    var adView: UnifiedNativeAdView? = null

    init {
        // Size is fixed here to the screen width and a height from DensityUtil.dip2px(60F). The
        // view starts GONE, and only a listener makes it visible.
        layoutParams = ViewGroup.LayoutParams(DensityUtil.getScreenWidth(), DensityUtil.dip2px(60F))
        visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachToWindow = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attachToWindow = false
    }

    // Used by the ad loading listeners to fill the banner's ad view.
    fun populateAdView(unifiedNativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        populateUnifiedNativeAdView(unifiedNativeAd, adView)
    }

    /**
     * Populates a [UnifiedNativeAdView] object with data from a given
     * [UnifiedNativeAd].
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView the view to be populated
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun populateUnifiedNativeAdView(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        // A view can have only one parent, so an ad view held by another container is removed from
        // it first. A view already inside this banner is left in place.
        try {
            val parentView = adView?.parent
            if (parentView != null) {
                if (parentView != this && parentView is ViewGroup) {
                    AdLogger.i("GpNativeBannerUnifiedView", "adView.parent this false ${javaClass.name}")
                    parentView.removeView(adView)
                }
            }
        } catch (ignore: Exception) {
            AdLogger.i("GpNativeBannerUnifiedView", "populateUnifiedNativeAdView error $ignore")
        }

        // Set the ad assets.
        adView.headlineView = adView.findViewById(AdRes.Id.headline)
        adView.callToActionView = adView.findViewById(AdRes.Id.callToAction)
        adView.iconView = adView.findViewById(AdRes.Id.icon)
        adView.starRatingView = adView.findViewById(AdRes.Id.starRating)
        adView.advertiserView = adView.findViewById(AdRes.Id.advertiser)

        // The headline is guaranteed to be in every UnifiedNativeAd.
        (adView.headlineView as TextView).text = nativeAd.headline
        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.callToAction == null) {
            // INVISIBLE keeps the button's space so the layout does not shift, whereas a missing
            // icon below uses GONE and gives its space up.
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as TextView).text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
            adView.iconView.visibility = View.VISIBLE
        }

        if (nativeAd.starRating == null) {
            adView.starRatingView.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
            adView.starRatingView.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            adView.advertiserView.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView.visibility = View.VISIBLE
        }

        // Day and night differ in the background, the call-to-action drawable and the flag passed
        // to the click-intercept layout: true by day, false at night.
        val adConfig = AdConfig.instance
        if (!adConfig.isNightMode()) {
            adView.findViewById<GpClickInterceptOptLayout>(AdRes.Id.clickIntercept).unfilterExcessClicks(true)
            adView.setBackgroundColor(
                adView.context.resources.getColor(AdRes.Color2.lightBackground)
            )

        } else {
            adView.findViewById<GpClickInterceptOptLayout>(AdRes.Id.clickIntercept).unfilterExcessClicks(false)
            adView.setBackground(
                adView.context.resources.getDrawable(AdRes.Drawable2.darkBackground)
            )
        }

        val drawable: Drawable = if (!adConfig.isNightMode()) {
            adView.context.resources.getDrawable(AdRes.Drawable2.lightCallToAction)
        } else {
            adView.context.resources.getDrawable(AdRes.Drawable2.darkCallToAction)
        }
        adView.callToActionView.background = drawable

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        try {
            // The ad is registered only after every asset view is bound and styled. An exception
            // here is logged and swallowed, so it never reaches the listener that called
            // populateAdView.
            adView.setNativeAd(nativeAd)
        } catch (ignore: Exception) {
            AdLogger.i("GpNativeBannerUnifiedView", "adView.setNativeAd crash ${GpNativeBannerUnifiedView::class.java.name}")
        }
    }
}
