/*
 * Keeps one Facebook Audience Network ad object per AdsModel for each ad format and hands it to
 * AdsApiHelper for loading, refreshing and showing. loadAd picks a map and an SDK constructor from
 * basicInfo.adShowType, stores the object, then delegates. showAd later fetches that same object
 * through getCachedAd, so a model must have been loaded before it can be shown. Both interstitial
 * types share one map, and both banner sizes share another. Show callbacks are passed on to the
 * caller's AdsShowHandler, and a refresh is added after a 320x250 banner is dismissed.
 */
package com.lanvivan.ads.facebook

import android.content.Context
import com.facebook.ads.Ad
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeBannerAd
import com.lanvivan.ads.base.AdsLoadListener
import com.lanvivan.ads.base.AdsShowHandler
import com.lanvivan.ads.base.AdsShowListener
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.AdsType
import com.lanvivan.ads.model.BasicAdsInfo
import com.lanvivan.ads.viewmodel.AdsViewModel

class FacebookAdsApi(
    private val adsApiHelper: AdsApiHelper,
    adsInfoViewModel: AdsViewModel
) {
    companion object Constants {
        /**
         * Prefixed to the failure reasons passed to onLoadFail and onShowFail.
         */
        private val TAG: String = FacebookAdsApi::class.java.simpleName
    }


    /**
     * Keyed by AdsModel, so repeated loads for one model reuse a single ad object; no method here
     * removes entries.
     */
    private val interstitialAdMap = mutableMapOf<AdsModel, InterstitialAd>()
    /**
     * Holds AdViews for both Banner and Banner320_250, so the size of a model's view is fixed by
     * whichever of the two types first created its entry.
     */
    private val bannerAdViewMap = mutableMapOf<AdsModel, AdView>()
    private val nativeAdMap = mutableMapOf<AdsModel, NativeAd>()
    private val nativeBannerAdMap = mutableMapOf<AdsModel, NativeBannerAd>()

    /**
     * Reads the same map that loadAd writes for each type, without loading anything. For example,
     * GamePlayInsertScreenAds reads interstitialAdMap. The result is null for an unknown type or
     * when no load has run yet for this model.
     */
    fun getCachedAd(
        adsModel: AdsModel,
        basicInfo: BasicAdsInfo
    ): Ad? {
        return when (basicInfo.adShowType) {
            AdsType.InsertScreenAds.adsShowType -> {
                interstitialAdMap[adsModel]
            }

            AdsType.GamePlayInsertScreenAds.adsShowType -> {
                interstitialAdMap[adsModel]
            }

            AdsType.Banner.adsShowType -> {
                bannerAdViewMap[adsModel]
            }

            AdsType.Banner320_250.adsShowType -> {
                bannerAdViewMap[adsModel]
            }

            AdsType.Native.adsShowType -> {
                nativeAdMap[adsModel]
            }

            AdsType.NativeBanner.adsShowType -> {
                nativeBannerAdMap[adsModel]
            }

            else -> null
        }
    }

    /**
     * Returns the ad object right away, while the load result arrives later through
     * adsLoadHandler. For an unknown type it reports onLoadFail and returns null, and nothing is
     * cached.
     */
    fun loadAd(
        context: Context,
        adsModel: AdsModel,
        adsLoadHandler: AdsLoadListener,
        basicInfo: BasicAdsInfo
    ): Ad? {
        return when (basicInfo.adShowType) {
            AdsType.InsertScreenAds.adsShowType   -> {
                var interstitialAd = interstitialAdMap[adsModel]
                // An ad is created only when none is cached, so a second load for the same model
                // reloads the existing object, and a different adMateId on a later call is not
                // applied.
                if (interstitialAd == null) {
                    interstitialAd = InterstitialAd(context, basicInfo.adMateId)
                    interstitialAdMap[adsModel] = interstitialAd
                }
                adsApiHelper.loadAd(
                    adsModel = adsModel,
                    ad = interstitialAd,
                    adsLoadHandler = adsLoadHandler,
                    adsInfo = basicInfo
                )
                interstitialAd
            }
            AdsType.Banner.adsShowType            -> {
                var adView = bannerAdViewMap[adsModel]
                if (adView == null) {
                    // The fixed 50dp-high banner size from the SDK.
                    adView = AdView(context, basicInfo.adMateId, AdSize.BANNER_HEIGHT_50)
                    bannerAdViewMap[adsModel] = adView
                }
                adsApiHelper.loadAd(
                    adsModel = adsModel,
                    ad = adView,
                    adsLoadHandler = adsLoadHandler,
                    adsInfo = basicInfo
                )
                adView
            }
            AdsType.Banner320_250.adsShowType     -> {
                var adView = bannerAdViewMap[adsModel]
                // If this model already got an AdView through the Banner type, that 50dp view is
                // reused here and the 250dp size is never used.
                if (adView == null) {
                    adView = AdView(context, basicInfo.adMateId, AdSize.RECTANGLE_HEIGHT_250)
                    bannerAdViewMap[adsModel] = adView
                }
                adsApiHelper.loadAd(
                    adsModel = adsModel,
                    ad = adView,
                    adsLoadHandler = adsLoadHandler,
                    adsInfo = basicInfo
                )
                adView
            }
            AdsType.Native.adsShowType            -> {
                var nativeAd = nativeAdMap[adsModel]
                if (nativeAd == null) {
                    // The placement id comes from adMateId; after this first call the cached
                    // object keeps it.
                    nativeAd = NativeAd(context, basicInfo.adMateId)
                    nativeAdMap[adsModel] = nativeAd
                }
                adsApiHelper.loadAd(
                    adsModel = adsModel,
                    ad = nativeAd,
                    adsLoadHandler = adsLoadHandler,
                    adsInfo = basicInfo
                )
                nativeAd
            }
            AdsType.NativeBanner.adsShowType      -> {
                var nativeBannerAd = nativeBannerAdMap[adsModel]
                if (nativeBannerAd == null) {
                    nativeBannerAd = NativeBannerAd(context, basicInfo.adMateId)
                    nativeBannerAdMap[adsModel] = nativeBannerAd
                }
                adsApiHelper.loadAd(
                    adsModel = adsModel,
                    ad = nativeBannerAd,
                    adsLoadHandler = adsLoadHandler,
                    adsInfo = basicInfo
                )
                nativeBannerAd
            }

            // This type shares interstitialAdMap with InsertScreenAds. getCachedAd looks it up
            // in the same map.
            AdsType.GamePlayInsertScreenAds.adsShowType -> {
                // Lookup and creation are the same as for InsertScreenAds.
                var gamePlayInterstitialAd = interstitialAdMap[adsModel]
                if (gamePlayInterstitialAd == null) {
                    gamePlayInterstitialAd = InterstitialAd(context, basicInfo.adMateId)
                    interstitialAdMap[adsModel] = gamePlayInterstitialAd
                }
                adsApiHelper.loadAd(
                    adsModel = adsModel,
                    ad = gamePlayInterstitialAd,
                    adsLoadHandler = adsLoadHandler,
                    adsInfo = basicInfo
                )
                gamePlayInterstitialAd
            }

            else                                  -> {
                // Reports the failure through the listener and does not throw, so callers must
                // handle a null return.
                adsLoadHandler.onLoadFail(
                    adsModel,
                    "$TAG" + "loadAds with inValidate AdsShowType"
                )
                null
            }
        }
    }

    /**
     * Delegates straight to the helper and leaves the maps alone, so the cached object stays in
     * place and getCachedAd still returns it.
     */
    fun refreshAd(
        adsModel: AdsModel,
        basicInfo: BasicAdsInfo
    ) {
        adsApiHelper.refreshAd(
            adsModel = adsModel,
            adsInfo = basicInfo
        )
    }

    /**
     * Never loads. A model that loadAd has not handled yet for this format gets onShowFail instead
     * of a show.
     */
    fun showAd(adsModel: AdsModel, adsShowHandler: AdsShowHandler, basicInfo: BasicAdsInfo) {
        val fbAd = getCachedAd(
            adsModel = adsModel,
            basicInfo = basicInfo
        )
        fbAd?.let {
            adsApiHelper.showAd(
                adsModel,
                it,
                object : AdsShowListener() {
                    override fun onAdClick(adsModel: AdsModel) {
                        adsShowHandler.onAdClick(adsModel)
                    }

                    override fun onAdShow(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo) {
                        adsShowHandler.onAdShow(adsModel, basicAdsInfo)
                    }

                    override fun onAdDismiss(adsModel: AdsModel) {
                        adsShowHandler.onAdDismiss(adsModel)
                        // 320x250 banners are reloaded once dismissed
                        if (basicInfo.adShowType == AdsType.Banner320_250.adsShowType) {
                            // Passes the same model and info, so the helper acts on the AdView
                            // already cached under this model rather than on a new one.
                            refreshAd(adsModel, basicInfo)
                        }
                    }

                    override fun onShowFail(adsModel: AdsModel, reason: Any?) {
                        adsShowHandler.onShowFail(adsModel, reason)
                    }
                },
                basicInfo
            )
        } ?: run {
            // Covers the case where getCachedAd returned null, such as an unknown type or a model
            // not yet loaded.
            adsShowHandler.onShowFail(adsModel, "$TAG" + "showAds null == fbAd")
        }
    }
}
