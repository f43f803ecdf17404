package com.lanvivan.ads.ui

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lanvivan.ads.event.AdsApiHelperEvent
import com.lanvivan.ads.event.AdsApiHelperEventType
import com.lanvivan.ads.model.AdsModel
import com.dorvarex.lanvivan.bratadex.rxbus.RxBus
import com.dorvarex.lanvivan.webview.WebLauncher

/**
 * A banner of the app's own ("platform") ad: the ad's image (customAdsInfo "imageUrl"); a tap
 * reports the click and opens the ad's page ("linkUrl").
 */
class AdsBannerView(context: Context) : FrameLayout(context) {

    private val image = ImageView(context).also {
        it.scaleType = ImageView.ScaleType.FIT_CENTER
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun bind(adsModel: AdsModel, customAdsInfo: Any?) {
        val info = customAdsInfo as? Map<*, *>
        val imageUrl = info?.get("imageUrl") as? String
        val linkUrl = info?.get("linkUrl") as? String
        if (!imageUrl.isNullOrEmpty()) {
            Glide.with(context).load(imageUrl).into(image)
        }
        setOnClickListener {
            RxBus.getDefault().post(AdsApiHelperEvent(adsModel, AdsApiHelperEventType.AdsClick))
            if (!linkUrl.isNullOrEmpty()) {
                WebLauncher.launchWebPage(context, linkUrl)
            }
        }
    }
}
