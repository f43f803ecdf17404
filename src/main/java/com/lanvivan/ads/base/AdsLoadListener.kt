/*
 * Callbacks for the stages of loading an ad, keyed by AdsModel; onLoadFail's error defaults to
 * null.
 */
package com.lanvivan.ads.base

import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.BasicAdsInfo

interface AdsLoadListener{
    fun onLoadStart(adsModel: AdsModel)
    fun onLoadSuccess(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo)
    fun onLoadCancel(adsModel: AdsModel)
    fun onLoadFail(adsModel: AdsModel, error:Any?=null)
}
