/*
 * Ad event listener that reports ad outcomes through AssistReporter and notifies the optional
 * close callback when the ad flow ends. Dismissal, load failure, show failure and completion each
 * call onComplete, so a caller waiting on it resumes on any of these outcomes. A successful load
 * only reports and never notifies.
 */
package com.dorvarex.lanvivan.home.ui

import com.lanvivan.ads.base.AdsEventListener
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.BasicAdsInfo
import com.dorvarex.lanvivan.placeholder.AssistReporter
import com.dorvarex.lanvivan.plugin.callback.AdCloseCallback

class AdsStatsCallback internal constructor(private val adCloseCallback: AdCloseCallback?) : AdsEventListener() {
        override fun onAdDismissed(adsModel: AdsModel) {
            super.onAdDismissed(adsModel)
            AssistReporter.reportAd("7", 0, "2")
            adCloseCallback?.onComplete()
        }

        override fun onAdLoadFailed(adsModel: AdsModel, error: Any?) {
            super.onAdLoadFailed(adsModel, error)
            AssistReporter.reportAd("8", 0, "2")
            adCloseCallback?.onComplete()
        }

        override fun onAdLoaded(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo) {
            // Reports before delegating to super, whereas every other override here calls super
            // first.
            AssistReporter.reportAd("4", 0, "2")
            super.onAdLoaded(adsModel, basicAdsInfo)
        }

        override fun onAdCompleted(adsModel: AdsModel) {
            super.onAdCompleted(adsModel)
            // Completion notifies the callback without sending a report.
            adCloseCallback?.onComplete()
        }

        override fun onAdShowFailed(adsModel: AdsModel, error: Any?) {
            super.onAdShowFailed(adsModel, error)
            AssistReporter.reportAd("6", 0, "2")
            adCloseCallback?.onComplete()
        }
    }
