package com.lanvivan.ads.facebook

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.facebook.ads.AudienceNetworkActivity
import com.lanvivan.ads.adapter.BaseAdsAdapter
import com.lanvivan.ads.base.AdsLoadListener
import com.lanvivan.ads.base.AdsProvider
import com.lanvivan.ads.base.AdsShowHandler
import com.lanvivan.ads.base.AdsShowListener
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.BasicAdsInfo
import com.lanvivan.ads.viewmodel.AdsViewModel

/**
 * The Audience Network ("facebook") provider of AdsManager: loads and shows through FacebookAdsApi,
 * with the skip overlay over its full-screen ads as the AdMob provider has.
 */
class FacebookAdsAdapter(adsInfoViewModel: AdsViewModel) : BaseAdsAdapter<AudienceNetworkActivity>(), AdsProvider {

    private val adsApiHelper = AdsApiHelper(adsInfoViewModel)

    private val facebookAdsApi = FacebookAdsApi(adsApiHelper, adsInfoViewModel)

    override fun loadAd(context: Context, adsModel: AdsModel, adsLoadHandler: AdsLoadListener, basicAdsInfo: BasicAdsInfo) {
        facebookAdsApi.loadAd(context, adsModel, adsLoadHandler, basicAdsInfo)
    }

    override fun destroyAd(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo) {
        adsApiHelper.destroyAd(adsModel)
        disposeAds(adsModel)
    }

    override fun showAd(lifecycleOwner: LifecycleOwner, adsModel: AdsModel, adsShowHandler: AdsShowHandler, basicAdsInfo: BasicAdsInfo) {
        registerEventListeners(adsModel, basicAdsInfo)
        bindToLifecycle(lifecycleOwner.lifecycle, adsModel, basicAdsInfo)
        facebookAdsApi.showAd(adsModel, object : AdsShowListener() {
            override fun onAdClick(adsModel: AdsModel) = adsShowHandler.onAdClick(adsModel)

            override fun onAdShow(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo) {
                adsShowHandler.onAdShow(adsModel, basicAdsInfo)
                showInsertScreenAd(adsModel, basicAdsInfo)
            }

            override fun onAdDismiss(adsModel: AdsModel) {
                adsShowHandler.onAdDismiss(adsModel)
                disposeInsertScreenAds(basicAdsInfo)
                dismissFragment()
            }

            override fun onShowFail(adsModel: AdsModel, error: Any?) {
                disposeInsertScreenAds(basicAdsInfo)
                adsShowHandler.onShowFail(adsModel, error)
            }
        }, basicAdsInfo)
    }
}
