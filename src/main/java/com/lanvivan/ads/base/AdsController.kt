/*
 * Declares how a caller shows an ad slot, destroys it and registers load callbacks.
 */
package com.lanvivan.ads.base

import com.lanvivan.ads.model.AdsModel

/**
 * @Description: 广告生命周期管理
 */
interface AdsController {

    fun show(adsModel: AdsModel, adsShowHandler: AdsListener)

    fun destroy()

    /**
     * @param adsLoadHandler : 广告加载回调
     */
    fun setAdsLoadHandler(adsLoadHandler: AdsLoadListener)

}
