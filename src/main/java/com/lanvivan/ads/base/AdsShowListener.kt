package com.lanvivan.ads.base

import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.BasicAdsInfo

/**
 * An AdsShowHandler whose callbacks do nothing until overridden.
 */
open class AdsShowListener : AdsShowHandler {
    override fun onAdClick(adsModel: AdsModel) {}
    override fun onAdShow(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo) {}
    override fun onAdDismiss(adsModel: AdsModel) {}
    override fun onShowFail(adsModel: AdsModel, error: Any?) {}
}
