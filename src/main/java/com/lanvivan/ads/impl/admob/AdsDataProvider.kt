/*
 * Holds a built-in ad configuration: one game-play interstitial site with two platform entries,
 * and one app-open site with a single entry. The object initializer builds both once.
 * getOpenAdMateId prefers the view model's site group for the app-open site and falls back to this
 * local data.
 */
package com.lanvivan.ads.impl.admob

import com.lanvivan.ads.AdsManager
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.AdsResult
import com.lanvivan.ads.model.AdsSiteId
import com.lanvivan.ads.model.AdsType
import com.lanvivan.ads.model.BasicAdsInfo

/**
 * Locally defined ad site data.
 */
object AdsDataProvider {
    var adsDataList: java.util.ArrayList<AdsResult>? = null

    private var openAdsData: AdsResult? = null

    /**
     * If building throws, the exception is printed and any field not yet assigned stays null, so
     * object initialization does not fail.
     */
    init {
        try {
            adsDataList = buildGamePlayAdsList()
            openAdsData = buildOpenAdsData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun buildGamePlayAdsList(): java.util.ArrayList<AdsResult> {
        return arrayListOf(
            AdsResult(
                AdsSiteId.GamePlayGfxButton.siteId,
                "FD-play按钮插屏",
                arrayListOf(
                    BasicAdsInfo(
                        "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID",
                        "FD-play按钮插屏-GP",
                        "google",
                        AdsType.GamePlayInsertScreenAds.adsShowType,
                        120,
                        0
                    ),
                    BasicAdsInfo(
                        "YOUR_FACEBOOK_PLACEMENT_ID",
                        "FD-play按钮插屏-FB",
                        "facebook",
                        AdsType.GamePlayInsertScreenAds.adsShowType,
                        120,
                        0
                    )
                )
            )
        )
    }

    private fun buildOpenAdsData(): AdsResult {
        return AdsResult(
            AdsSiteId.AppOpenAdsHome.siteId,
            "FD-开屏广告0527",
            arrayListOf(
                BasicAdsInfo(
                    "YOUR_ADMOB_APP_OPEN_AD_UNIT_ID",
                    "FD-开屏广告0527-GP",
                    "google",
                    AdsType.AppOpenAdsHome.adsShowType,
                    120,
                    0
                )
            )
        )
    }

    /**
     * Uses the view model's group only when its adsInfoList has at least one entry. A missing view
     * model, a missing group or an empty list all fall back to openAdsData. The first entry's
     * adMateId is returned. If the fallback is also null, the !! throws a NullPointerException.
     */
    fun getOpenAdMateId(): String {
        val adsViewModel = AdsManager.instance.getAdsViewModel()
        val adsResult =
            adsViewModel?.findSiteGroup(AdsModel(AdsSiteId.AppOpenAdsHome))?.takeIf {
                it.adsInfoList?.isNotEmpty() == true
            } ?: openAdsData
        return adsResult?.adsInfoList!![0].adMateId
    }
}
