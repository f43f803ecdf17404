package com.lanvivan.ads.facebook

import android.view.ViewGroup
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeBannerAd
import com.lanvivan.ads.base.AdsLoadListener
import com.lanvivan.ads.base.AdsShowListener
import com.lanvivan.ads.event.AdsApiHelperEvent
import com.lanvivan.ads.event.AdsApiHelperEventType
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.BasicAdsInfo
import com.lanvivan.ads.viewmodel.AdsViewModel
import com.dorvarex.lanvivan.bratadex.rxbus.RxBus
import kotlin.jvm.internal.Ref

/**
 * Loads and shows the Audience Network ads of FacebookAdsApi: each load gets the listener of its
 * kind of ad with a shared count of reloads after an error; show, click and dismiss come back
 * through the bus (registerShowEvent).
 */
class AdsApiHelper(adsInfoViewModel: AdsViewModel) : com.lanvivan.ads.base.AdsApiHelper<Ad>(adsInfoViewModel) {

    companion object {
        /** Reloads after a failed load before the failure is reported. */
        private const val RETRIES = 1
    }

    /** The ad last loaded per model, for refreshAd. */
    private val loadedAds = mutableMapOf<AdsModel, Ad>()

    fun loadAd(adsModel: AdsModel, ad: Ad, adsLoadHandler: AdsLoadListener, adsInfo: BasicAdsInfo) {
        val tryCount = Ref.IntRef()
        tryCount.element = RETRIES
        loadedAds[adsModel] = ad
        when (ad) {
            is InterstitialAd -> ad.setAdListener(FacebookInterstitialListener(adsModel, ad, tryCount, adsLoadHandler, adsInfo))
            is NativeBannerAd -> ad.setAdListener(FacebookNativeBannerListener(ad, adsModel, tryCount, adsLoadHandler, adsInfo))
            is NativeAd -> ad.setAdListener(FacebookNativeListener(ad, adsModel, tryCount, adsLoadHandler, adsInfo))
            is AdView -> ad.setAdListener(BannerListener(ad, adsModel, tryCount, adsLoadHandler, adsInfo))
        }
        ad.loadAd()
    }

    /** Loads the model's ad again, with the listener of its last load. */
    fun refreshAd(adsModel: AdsModel, adsInfo: BasicAdsInfo) {
        loadedAds[adsModel]?.loadAd()
    }

    /**
     * Shows a loaded interstitial, or puts a banner into the model's container (AdsModel.extra);
     * native ads have no view of their own to show.
     */
    fun showAd(adsModel: AdsModel, ad: Ad, adsShowListener: AdsShowListener, basicInfo: BasicAdsInfo) {
        registerShowEvent(adsModel, adsShowListener, basicInfo)
        val container = adsModel.extra as? ViewGroup
        when {
            ad is InterstitialAd && ad.isAdLoaded && ad.show() -> Unit
            ad is AdView && container != null -> {
                (ad.parent as? ViewGroup)?.removeView(ad)
                container.removeAllViews()
                container.addView(ad)
                RxBus.getDefault().post(AdsApiHelperEvent(adsModel, AdsApiHelperEventType.AdsShow))
            }
            else -> {
                dispose(adsModel)
                adsShowListener.onShowFail(adsModel, "facebook ad ${ad.placementId} cannot be shown")
            }
        }
    }

    /** Forgets the model's ad and its show events. */
    fun destroyAd(adsModel: AdsModel) {
        dispose(adsModel)
        loadedAds.remove(adsModel)?.let { ad ->
            (ad as? AdView)?.let { (it.parent as? ViewGroup)?.removeView(it) }
            ad.destroy()
        }
    }

    override fun onAdDismiss(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo) {
        dispose(adsModel)
    }

    /** A banner's load outcome, with reloads as the other Facebook listeners do; clicks go on the bus. */
    private class BannerListener(
        private val adView: AdView,
        private val model: AdsModel,
        private val tryCount: Ref.IntRef,
        private val listener: AdsLoadListener,
        private val info: BasicAdsInfo
    ) : AdListener {
        override fun onAdLoaded(ad: Ad?) {
            if (ad == adView && !ad.isAdInvalidated) {
                listener.onLoadSuccess(model, info)
            }
        }

        override fun onError(ad: Ad?, error: AdError?) {
            if (ad != adView) {
                return
            }
            if (tryCount.element <= 0) {
                listener.onLoadFail(model, error?.errorMessage)
            } else {
                tryCount.element--
                adView.loadAd()
            }
        }

        override fun onAdClicked(ad: Ad?) {
            if (ad == adView) {
                RxBus.getDefault().post(AdsApiHelperEvent(model, AdsApiHelperEventType.AdsClick))
            }
        }

        override fun onLoggingImpression(ad: Ad?) {}
    }
}
