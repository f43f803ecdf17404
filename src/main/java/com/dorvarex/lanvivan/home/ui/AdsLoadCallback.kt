/*
 * Ad event listener whose request and load overrides only forward to the base AdsEventListener,
 * adding no behaviour of their own.
 */
package com.dorvarex.lanvivan.home.ui

import com.lanvivan.ads.base.AdsEventListener
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.BasicAdsInfo

class AdsLoadCallback internal constructor() : AdsEventListener() {
        override fun onAdRequested(adsModel: AdsModel) {
            super.onAdRequested(adsModel)
        }

        override fun onAdLoaded(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo) {
            super.onAdLoaded(adsModel, basicAdsInfo)
        }
    }
