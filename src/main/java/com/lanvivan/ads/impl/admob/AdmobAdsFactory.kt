/*
 * Builds an AdMob-backed controller for each supported show type, keeps it in adMap under the ad's
 * adMateId, and sends later show and destroy calls to that entry. loadAds creates the controller
 * through createAds, gives it the load listener and stores it. showAds looks up the same entry and
 * wraps the caller's show handler, so a dismissal also destroys and removes the controller.
 * loadAds must therefore run before showAds for an id, or the show fails at once.
 */
package com.lanvivan.ads.impl.admob

import android.content.Context
import com.lanvivan.ads.base.AdsController
import com.lanvivan.ads.base.AdsEventListener
import com.lanvivan.ads.base.AdsLoadListener
import com.lanvivan.ads.base.AdsShowHandler
import com.lanvivan.ads.base.TypedAdsMarker
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.AdsType
import com.lanvivan.ads.model.BasicAdsInfo
import com.lanvivan.ads.viewmodel.AdsViewModel

class AdmobAdsFactory constructor(val adsInfoViewModel: AdsViewModel) : TypedAdsMarker<AdsController> {

    companion object {
        private val TAG: String = AdmobAdsFactory::class.java.simpleName
    }

    /**
     * Holds live controllers by adMateId; a second loadAds with the same id replaces the earlier
     * entry without destroying it.
     */
    private val adMap : MutableMap<String, AdsController> = mutableMapOf()

    override fun loadAds(context: Context, adsModel: AdsModel, adsLoadHandler: AdsLoadListener, basicInfo: BasicAdsInfo): AdsController? {
        val adsController = createAds(context, adsModel, basicInfo)
        if(adsController != null) {
            adsController.setAdsLoadHandler(adsLoadHandler)
            adMap[basicInfo.adMateId] = adsController
        } else {
            // Reached only when adShowType matches none of the types listed in createAds.
            adsLoadHandler.onLoadFail(adsModel, TAG + "loadAds with inValidate AdsShowType")
        }
        return adsController
    }

    override fun destroyAds(adsModel: AdsModel, basicInfo: BasicAdsInfo) {
        // The controller is destroyed while it can still be reached through the map; an unknown id
        // does nothing.
        adMap[basicInfo.adMateId]?.destroy()
        adMap.remove(basicInfo.adMateId)
    }

    private fun createAds(context: Context, loadModel: AdsModel, basicInfo: BasicAdsInfo) : AdsController? {
        // Several show types share one class: both interstitial types map to AdmobInterstitialAd,
        // both banner sizes to BannerAds, and native and native-banner to NativeAds.
        return when(basicInfo.adShowType){
            AdsType.InsertScreenAds.adsShowType -> AdmobInterstitialAd(context, adsInfoViewModel, loadModel, basicInfo)
            AdsType.Banner.adsShowType -> BannerAds(context, adsInfoViewModel, loadModel, basicInfo)
            //320_250
            AdsType.Banner320_250.adsShowType -> BannerAds(context, adsInfoViewModel, loadModel, basicInfo)
            AdsType.Native.adsShowType -> NativeAds(context, adsInfoViewModel, loadModel, basicInfo)
            AdsType.NativeBanner.adsShowType -> NativeAds(context, adsInfoViewModel, loadModel, basicInfo)
            AdsType.GamePlayInsertScreenAds.adsShowType -> AdmobInterstitialAd(context, adsInfoViewModel, loadModel, basicInfo)
            else -> null
        }
    }

    override fun showAds(adsModel: AdsModel, adsShowHandler: AdsShowHandler, basicInfo: BasicAdsInfo) {
        val adsController = adMap[basicInfo.adMateId]
        // The elvis branch runs only when no controller is stored for this id, and it reports a
        // show failure with a null error.
        adsController?.show(adsModel, object : AdsEventListener() {
            override fun onAdClick(model: AdsModel) = adsShowHandler.onAdClick(model)

            override fun onAdShow(model: AdsModel, adsInfo: BasicAdsInfo) = adsShowHandler.onAdShow(model,adsInfo)

            override fun onAdDismiss(model: AdsModel) {
                // A dismissal ends this ad: the caller is told first, then the controller is
                // destroyed and dropped, so a new loadAds is needed before the next show.
                adsShowHandler.onAdDismiss(model)
                destroyAds(model, basicInfo)
            }

            override fun onShowFail(model: AdsModel, error: Any?) = adsShowHandler.onShowFail(model, error)
        })?: adsShowHandler.onShowFail(adsModel, null)
    }

}
