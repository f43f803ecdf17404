package com.lanvivan.ads.base

import android.content.Context
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.BasicAdsInfo

/**
 * A factory of one network's ads, T being what a load hands back.
 */
interface TypedAdsMarker<T> {
    fun loadAds(context: Context, adsModel: AdsModel, adsLoadHandler: AdsLoadListener, basicInfo: BasicAdsInfo): T?

    fun destroyAds(adsModel: AdsModel, basicInfo: BasicAdsInfo)

    fun showAds(adsModel: AdsModel, adsShowHandler: AdsShowHandler, basicInfo: BasicAdsInfo)
}
