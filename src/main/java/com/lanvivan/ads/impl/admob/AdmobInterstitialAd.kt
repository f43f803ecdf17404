/*
 * Wraps an AdMob InterstitialAd in the shared BaseAdsController so the factory can load and show
 * full-screen ads. Loading starts inside setAdsLoadHandler, which creates the ad, attaches a
 * listener and sends the request. The listener passes each AdMob callback to the base controller's
 * hooks, and passes load results to the load listener as well. show must come after
 * setAdsLoadHandler, because interstitialAd is assigned only there.
 */
package com.lanvivan.ads.impl.admob

import android.content.Context
import com.lanvivan.ads.adapter.BaseAdsController
import com.lanvivan.ads.base.AdsListener
import com.lanvivan.ads.base.AdsLoadListener
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.BasicAdsInfo
import com.lanvivan.ads.viewmodel.AdsViewModel
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

class AdmobInterstitialAd constructor(
    context: Context,
    adsInfoViewModel: AdsViewModel,
    adsModel: AdsModel,
    basicInfo: BasicAdsInfo
) : BaseAdsController(context, adsInfoViewModel, adsModel, basicInfo) {

    /**
     * Assigned only in setAdsLoadHandler; calling show or isLoaded before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var interstitialAd: InterstitialAd

    companion object {
        val TAG: String = AdmobInterstitialAd::class.java.simpleName
    }

    override fun show(adsModel: AdsModel, adsShowHandler: AdsListener) {
        // Fails with code -1 when AdMob has not finished loading or isDestroy is set; otherwise
        // the handler is bound before show() is called.
        if (!interstitialAd.isLoaded || isDestroy) {
            adsShowHandler.onShowFail(adsModel,-1)
            FlashLog.logVerbose(TAG, "The interstitial wasn't loaded yet.")
        } else {
            bindEvents(adsModel, adsShowHandler)
            interstitialAd.show()
        }

    }

    override fun createAd() : Any {
        throw AbstractMethodError()
    }

    override fun setAdsLoadHandler(adsLoadHandler: AdsLoadListener) {
        // google的广告只有调用过load方法才能show？
        interstitialAd = InterstitialAd(context)
        interstitialAd.setAdUnitId(placementId)
        interstitialAd.setAdListener(object : AdListener() {
            override fun onAdClosed() {
                onAdDismissed()
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                // A load failure goes first to the base controller and then to the load listener,
                // each with the numeric code as text, so 3 becomes "3".
                this@AdmobInterstitialAd.onAdFailedToLoad(errorCode.toString())
                adsLoadHandler.onLoadFail(adsModel, errorCode.toString())
            }

            override fun onAdLeftApplication() {
                FlashLog.logVerbose(TAG, "AdmobInterstitialAd onAdLeftApplication adsModel = $adsModel")
            }

            override fun onAdLoaded() {
                // If the controller was destroyed while the request was still pending, the late
                // success is dropped and the load listener is never told.
                if(isDestroy){
                    FlashLog.logVerbose(TAG, "AdmobInterstitialAd onAdLoaded but time out destroy")
                    return
                }
                this@AdmobInterstitialAd.onAdLoaded()
                adsLoadHandler.onLoadSuccess(adsModel, basicInfo)
            }

            override fun onAdOpened() {
                FlashLog.logVerbose(TAG, "onInterstitialDisplayed adsModel = $adsModel")
                onAdShown()
            }

            override fun onAdClicked() {
                onAdClicked2()
            }
        })
        // The listener is attached before the request is sent, so no load callback can arrive
        // without it.
        val adRequest = AdRequest.Builder().build()
        interstitialAd.loadAd(adRequest)
    }

    fun isLoaded() = interstitialAd.isLoaded

}
