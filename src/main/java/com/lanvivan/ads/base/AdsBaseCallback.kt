package com.lanvivan.ads.base

import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.BasicAdsInfo

/**
 * What a caller of AdsManager hears about one ad: every moment has an empty default, so a caller
 * overrides only what it needs. The provider-side callbacks (AdsListener) are turned into these:
 * a load start is a request, a load cancel a timeout, a dismiss a dismissal and a close, and a
 * failed load or show also reaches onAdFailed.
 */
open class AdsBaseCallback : AdsListener {
    open fun onAdRequested(adsModel: AdsModel) {}
    open fun onAdLoaded(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo) {}
    open fun onAdLoadFailed(adsModel: AdsModel, error: Any?) {}
    open fun onAdTimeout(adsModel: AdsModel) {}
    open fun onAdShown(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo) {}
    open fun onAdShowFailed(adsModel: AdsModel, error: Any?) {}
    open fun onAdFailed(adsModel: AdsModel, error: Any?) {}
    open fun onAdClicked(adsModel: AdsModel) {}
    open fun onAdDismissed(adsModel: AdsModel) {}
    open fun onAdClosed(adsModel: AdsModel) {}
    open fun onAdSkipped(adsModel: AdsModel) {}
    open fun onAdCompleted(adsModel: AdsModel) {}

    override fun onLoadStart(adsModel: AdsModel) = onAdRequested(adsModel)

    override fun onLoadSuccess(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo) = onAdLoaded(adsModel, basicAdsInfo)

    override fun onLoadCancel(adsModel: AdsModel) = onAdTimeout(adsModel)

    override fun onLoadFail(adsModel: AdsModel, error: Any?) {
        onAdLoadFailed(adsModel, error)
        onAdFailed(adsModel, error)
    }

    override fun onAdClick(adsModel: AdsModel) = onAdClicked(adsModel)

    override fun onAdShow(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo) = onAdShown(adsModel, basicAdsInfo)

    override fun onAdDismiss(adsModel: AdsModel) {
        onAdDismissed(adsModel)
        onAdClosed(adsModel)
    }

    override fun onShowFail(adsModel: AdsModel, error: Any?) {
        onAdShowFailed(adsModel, error)
        onAdFailed(adsModel, error)
    }
}
