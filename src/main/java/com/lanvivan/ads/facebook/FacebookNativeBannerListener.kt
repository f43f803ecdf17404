/*
 * Adapts Facebook native banner callbacks to the app's ad layer and acts only when the callback's
 * Ad is the same nativeBannerAd this listener was built with. Clicks are posted as AdsClick events
 * on the default RxBus, while impression and media-download callbacks do nothing. A load that ends
 * with a non-invalidated ad reports onLoadSuccess. Errors reload the same ad while the shared
 * tryCount is above zero, lowering it each time, and report onLoadFail after that.
 */
package com.lanvivan.ads.facebook

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.lanvivan.ads.base.AdsLoadListener
import com.lanvivan.ads.event.AdsApiHelperEvent
import com.lanvivan.ads.event.AdsApiHelperEventType
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.BasicAdsInfo
import com.dorvarex.lanvivan.bratadex.rxbus.RxBus
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import kotlin.jvm.internal.Ref

class FacebookNativeBannerListener(
    private val nativeBannerAd: NativeBannerAd,
    private val model: AdsModel,
    private val tryCount: Ref.IntRef,
    private val listener: AdsLoadListener,
    private val info: BasicAdsInfo
) : NativeAdListener {
    override fun onMediaDownloaded(p0: Ad?) {}

    override fun onLoggingImpression(p0: Ad?) {}

    override fun onAdClicked(ad: Ad?) {
        if (ad != null && ad == nativeBannerAd) {
            RxBus.getDefault().post(AdsApiHelperEvent(model, AdsApiHelperEventType.AdsClick))
        }
    }

    override fun onAdLoaded(ad: Ad?) {
        FlashLog.logVerbose(
            "Ads-FB",
            "nativeBannerAd ad onAdLoaded placementId =  ${ad?.placementId}," +
                    " p0.isAdInvalidated = ${ad?.isAdInvalidated}"
        )
        // A loaded but invalidated ad reports neither success nor failure, so the caller gets no
        // result for it.
        if (ad != null && ad == nativeBannerAd && !ad.isAdInvalidated) {
            listener.onLoadSuccess(model, info)
        }
    }

    override fun onError(ad: Ad?, error: AdError?) {
        FlashLog.logVerbose(
            "Ads-FB",
            "nativeBannerAd ad onError placementId =  ${ad?.placementId}," +
                    "tryCount = ${tryCount.element}, p0 = $ad"
        )
        if (ad != null && ad == nativeBannerAd) {
            // Retry loading until the remaining attempts are used up
            if (tryCount.element <= 0) {
                listener.onLoadFail(model)
            } else {
                nativeBannerAd.loadAd()
                // The count drops after the reload is requested. At 1, one more reload happens,
                // and the next error for this ad fails.
                tryCount.element--
            }
        }
    }
}
