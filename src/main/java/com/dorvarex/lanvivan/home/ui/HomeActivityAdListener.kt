/*
 * Routes ad lifecycle events for the home screen to the HomeActivity held in activity. Load
 * failure, skip, close, show failure and timeout each mark the ad finished and move to the next
 * page, while a shown ad clears the timeout and loading view instead. Load, load-failure and
 * timeout events report the time elapsed since startTime, so both properties must be set before
 * the ad request starts.
 */
package com.dorvarex.lanvivan.home.ui

import com.lanvivan.ads.AdsManager
import com.lanvivan.ads.base.AdsCallback
import com.lanvivan.ads.base.AdsEventListener
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.BasicAdsInfo
import com.dorvarex.lanvivan.placeholder.AssistReporter

class HomeActivityAdListener : AdsEventListener() {

    /**
     * Clock time in milliseconds when the ad request began; if left at 0, every spend equals the
     * whole current clock value.
     */
    var startTime: Long = 0

    /**
     * Must be assigned before the first callback, or any event throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: HomeActivity

    override fun onAdShown(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo) {
        activity.setAdFinished(true)
        activity.cancelLoadTimeout()
        activity.hideLoadingView()
        AssistReporter.reportAd("4", 0L, "0")
        // Only an ad from the "google" platform triggers a further "facebook" load, whose events
        // go to the empty FallbackAdListener.
        if (basicAdsInfo.adPlatType == "google") {
            AdsManager.getInstance().loadAd(activity, activity, adsModel, "facebook", FallbackAdListener())
        }
    }

    override fun onAdLoadFailed(adsModel: AdsModel, error: Any?) {
        val spend = System.currentTimeMillis() - startTime
        AssistReporter.reportAd("2", spend, "0")
        activity.setAdFinished(true)
        activity.showNextPage()
    }

    override fun onAdSkipped(adsModel: AdsModel) {
        activity.setAdFinished(true)
        activity.showNextPage()
    }

    override fun onAdClosed(adsModel: AdsModel) {
        activity.setAdFinished(true)
        activity.showNextPage()
    }

    override fun onAdLoaded(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo) {
        val spend = System.currentTimeMillis() - startTime
        AssistReporter.reportAd("1", spend, "0")
    }

    override fun onAdShowFailed(adsModel: AdsModel, error: Any?) {
        activity.setAdFinished(true)
        activity.showNextPage()
    }

    override fun onAdTimeout(adsModel: AdsModel) {
        val spend = System.currentTimeMillis() - startTime
        AssistReporter.reportAd("3", spend, "0")
        activity.setAdFinished(true)
        activity.showNextPage()
    }

    class FallbackAdListener : AdsCallback()
}
