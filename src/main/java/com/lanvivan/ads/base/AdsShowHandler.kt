/*
 * Show-stage callbacks; AdsApiHelper calls show, click and dismiss from bus events on the main
 * thread.
 */
package com.lanvivan.ads.base

import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.BasicAdsInfo

interface AdsShowHandler{
    fun onAdClick(adsModel: AdsModel)
    fun onAdShow(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo)

    fun onAdDismiss(adsModel: AdsModel)
    fun onShowFail(adsModel: AdsModel, error:Any?=null)
}
