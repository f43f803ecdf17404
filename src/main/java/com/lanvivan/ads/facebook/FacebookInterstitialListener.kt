/*
 * Connects one Facebook interstitial to the app's ad layer. Each callback first checks that the
 * reported Ad is the same interstitialAd this listener was built for, so callbacks about other ads
 * are ignored. Display, click and dismiss become AdsApiHelperEvent posts on the default RxBus.
 * Load results go to the AdsLoadListener instead. Failed loads are retried on the same ad object
 * while the shared tryCount stays above zero, and onLoadFail is reported only after that.
 */
package com.lanvivan.ads.facebook

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.lanvivan.ads.base.AdsLoadListener
import com.lanvivan.ads.event.AdsApiHelperEvent
import com.lanvivan.ads.event.AdsApiHelperEventType
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.BasicAdsInfo
import com.dorvarex.lanvivan.bratadex.rxbus.RxBus
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import kotlin.jvm.internal.Ref

/**
 * tryCount is a mutable box, so the count the caller sets is read and lowered here across retries,
 * and the caller holding the same Ref sees each decrement.
 */
class FacebookInterstitialListener(
    private val model: AdsModel,
    private val interstitialAd: InterstitialAd,
    private val tryCount: Ref.IntRef,
    private val listener: AdsLoadListener,
    private val info: BasicAdsInfo
) : InterstitialAdListener {
    override fun onInterstitialDisplayed(ad: Ad?) {
        FlashLog.logVerbose("Ads-FB", "onInterstitialDisplayed adsModel = ${model}")
        if (ad != null && ad == interstitialAd) {
            RxBus.getDefault().post(AdsApiHelperEvent(model, AdsApiHelperEventType.AdsShow))
        }
    }

    override fun onAdClicked(ad: Ad?) {
        if (ad != null && ad == interstitialAd) {
            RxBus.getDefault().post(AdsApiHelperEvent(model, AdsApiHelperEventType.AdsClick))
        }
    }

    override fun onLoggingImpression(ad: Ad?) {
        FlashLog.logVerbose(
            "Ads-FB",
            "Interstitial ad onLoggingImpression placementId = ${ad?.placementId}," +
                    " p0 = $ad"
        )
    }

    override fun onAdLoaded(ad: Ad?) {
        FlashLog.logVerbose(
            "Ads-FB",
            "Interstitial ad onAdLoaded placementId = ${ad?.placementId}," +
                    " p0.isAdInvalidated = ${ad?.isAdInvalidated}"
        )
        // An invalidated ad gets only the log line, with neither onLoadSuccess nor onLoadFail
        // reported.
        if (ad != null && ad == interstitialAd && !ad.isAdInvalidated) {
            listener.onLoadSuccess(model, info)
        }
    }

    override fun onError(ad: Ad?, error: AdError?) {
        FlashLog.logVerbose(
            "Ads-FB",
            "Interstitial ad onError placementId = ${ad?.placementId}," +
                    "onErrorMsg =${error?.errorMessage}" +
                    " tryCount = ${tryCount.element}, p0 = $ad"
        )
        // Example: starting from 2, the first two errors each call loadAd and leave the count at
        // 1, then 0. A third error reports onLoadFail, which means three errors with two retries.
        if (ad != null && ad == interstitialAd) {
            // Retry loading until the remaining attempts are used up
            if (tryCount.element <= 0) {
                // Only the model is passed on, so the AdError details reach no one but the log.
                listener.onLoadFail(model)
            } else {
                interstitialAd.loadAd()
                tryCount.element--
            }
        }
    }

    override fun onInterstitialDismissed(ad: Ad?) {
        if (ad != null && ad == interstitialAd) {
            RxBus.getDefault().post(AdsApiHelperEvent(model, AdsApiHelperEventType.AdsDismiss))
        }
    }
}
