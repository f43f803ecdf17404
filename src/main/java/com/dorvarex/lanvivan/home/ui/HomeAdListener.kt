/*
 * Adds reporting and a completion signal on top of the base listener's behaviour. closeCallback
 * fires once for a load failure, a close or a show failure, so the caller can go on, and a null
 * callback silently skips it.
 */
package com.dorvarex.lanvivan.home.ui

import com.lanvivan.ads.base.AdsEventListener
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.BasicAdsInfo
import com.dorvarex.lanvivan.plugin.callback.AdCloseCallback
import com.dorvarex.lanvivan.placeholder.AssistReporter

class HomeAdListener : AdsEventListener() {

    var closeCallback: AdCloseCallback? = null

    override fun onAdShown(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo) {
        AssistReporter.reportAd("4", 0L, "2")
        // The shown event is reported before the base handler runs, while the failure paths call
        // the base handler first.
        super.onAdShown(adsModel, basicAdsInfo)
    }

    override fun onAdLoadFailed(adsModel: AdsModel, error: Any?) {
        super.onAdLoadFailed(adsModel, error)
        closeCallback?.onComplete()
    }

    override fun onAdClosed(adsModel: AdsModel) {
        super.onAdClosed(adsModel)
        closeCallback?.onComplete()
    }

    override fun onAdShowFailed(adsModel: AdsModel, error: Any?) {
        super.onAdShowFailed(adsModel, error)
        AssistReporter.reportAd("6", 0L, "2")
        closeCallback?.onComplete()
    }


}
