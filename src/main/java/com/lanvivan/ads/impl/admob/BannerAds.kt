package com.lanvivan.ads.impl.admob

import android.content.Context
import com.lanvivan.ads.adapter.BannerAdAdapter
import com.lanvivan.ads.base.AdsLoadListener
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.AdsType
import com.lanvivan.ads.model.BasicAdsInfo
import com.lanvivan.ads.viewmodel.AdsViewModel
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * An AdMob banner (320x50, or 320x250 for the Banner320_250 type), loaded when the load handler is
 * set and put into the model's container by BannerAdAdapter.show.
 */
open class BannerAds(
    context: Context,
    adsInfoViewModel: AdsViewModel,
    adsModel: AdsModel,
    basicInfo: BasicAdsInfo
) : BannerAdAdapter(context, adsInfoViewModel, adsModel, basicInfo) {

    private var adView: AdView? = null

    override fun createAd(): Any? = adView

    override fun setAdsLoadHandler(adsLoadHandler: AdsLoadListener) {
        val view = AdView(context)
        view.setAdUnitId(placementId)
        view.setAdSize(if (basicInfo.adShowType == AdsType.Banner320_250.adsShowType) AdSize.MEDIUM_RECTANGLE else AdSize.BANNER)
        view.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                if (isDestroy) {
                    return
                }
                this@BannerAds.onAdLoaded()
                adsLoadHandler.onLoadSuccess(adsModel, basicInfo)
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                this@BannerAds.onAdFailedToLoad(errorCode.toString())
                adsLoadHandler.onLoadFail(adsModel, errorCode.toString())
            }

            override fun onAdClicked() {
                onAdClicked2()
            }
        })
        adView = view
        view.loadAd(AdRequest.Builder().build())
    }

    override fun destroy() {
        super.destroy()
        adView?.destroy()
        adView = null
    }
}
