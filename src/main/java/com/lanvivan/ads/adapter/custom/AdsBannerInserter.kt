package com.lanvivan.ads.adapter.custom

import android.view.ViewGroup
import com.lanvivan.ads.AdsManager
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.BasicAdsInfo
import com.lanvivan.ads.ui.AdsBannerView

/**
 * Replaces the content of a container with a banner view for the given ad.
 */
internal object AdsBannerInserter {
    fun showBanner(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo, root: ViewGroup) {
        val adsBannerView = AdsBannerView(AdsManager.getInstance().getContext())
        adsBannerView.bind(adsModel, basicAdsInfo.customAdsInfo)
        // All existing children are removed first, so after each call the container holds only
        // this banner, even on repeated calls.
        root.removeAllViews()
        root.addView(adsBannerView)
    }
}
