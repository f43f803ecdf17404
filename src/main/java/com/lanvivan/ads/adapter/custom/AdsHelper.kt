package com.lanvivan.ads.adapter.custom

import android.view.ViewGroup
import com.lanvivan.ads.base.AdsApiHelper
import com.lanvivan.ads.base.AdsLoadListener
import com.lanvivan.ads.base.AdsShowHandler
import com.lanvivan.ads.event.AdsApiHelperEvent
import com.lanvivan.ads.event.AdsApiHelperEventType
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.BasicAdsInfo
import com.lanvivan.ads.viewmodel.AdsViewModel
import com.dorvarex.lanvivan.bratadex.rxbus.RxBus

/**
 * The app's own ("platform") ads: the ad comes with the ads config (BasicAdsInfo.customAdsInfo),
 * so a load has nothing to fetch; a shown ad is a banner in the model's container.
 */
internal class AdsHelper(adsInfoViewModel: AdsViewModel) : AdsApiHelper<Any>(adsInfoViewModel) {

    fun loadAd(adsModel: AdsModel, ad: Any, adsLoadHandler: AdsLoadListener, basicAdsInfo: BasicAdsInfo) {
        if (basicAdsInfo.customAdsInfo != null) {
            adsLoadHandler.onLoadSuccess(adsModel, basicAdsInfo)
        } else {
            adsLoadHandler.onLoadFail(adsModel, "no custom ad in ${basicAdsInfo.name}")
        }
    }

    fun showAd(adsModel: AdsModel, ad: Any, adsShowHandler: AdsShowHandler, basicAdsInfo: BasicAdsInfo) {
        val root = adsModel.extra as? ViewGroup
        if (root == null || basicAdsInfo.customAdsInfo == null) {
            adsShowHandler.onShowFail(adsModel, "no container or custom ad for ${adsModel.adsSiteId}")
            return
        }
        registerShowEvent(adsModel, adsShowHandler, basicAdsInfo)
        AdsBannerInserter.showBanner(adsModel, basicAdsInfo, root)
        RxBus.getDefault().post(AdsApiHelperEvent(adsModel, AdsApiHelperEventType.AdsShow))
    }

    fun destroyAd(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo) {
        dispose(adsModel)
    }

    override fun onAdDismiss(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo) {
        dispose(adsModel)
    }
}
