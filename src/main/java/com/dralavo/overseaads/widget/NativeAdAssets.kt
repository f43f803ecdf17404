package com.dralavo.overseaads.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ads.AdRes
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

/**
 * Fills the flow ad layout (AdRes.Layout.flow_native_unified_ad) with a native ad's assets, for
 * the dialog and video-flow ad views.
 */
internal object NativeAdAssets {
    fun inflate(host: android.view.ViewGroup): UnifiedNativeAdView =
        View.inflate(host.context, AdRes.Layout.flow_native_unified_ad, null) as UnifiedNativeAdView

    fun fill(adView: UnifiedNativeAdView, nativeAd: UnifiedNativeAd) {
        adView.headlineView = adView.findViewById(AdRes.Id.ad_headline)
        adView.callToActionView = adView.findViewById(AdRes.Id.ad_call_to_action)
        adView.iconView = adView.findViewById(AdRes.Id.ad_app_icon)
        adView.mediaView = adView.findViewById<MediaView>(AdRes.Id.ad_media)
        (adView.headlineView as TextView).text = nativeAd.headline
        adView.mediaView.setMediaContent(nativeAd.mediaContent)
        if (nativeAd.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as TextView).text = nativeAd.callToAction
        }
        val icon = nativeAd.icon
        if (icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(icon.drawable)
            adView.iconView.visibility = View.VISIBLE
        }
        adView.setNativeAd(nativeAd)
    }
}
