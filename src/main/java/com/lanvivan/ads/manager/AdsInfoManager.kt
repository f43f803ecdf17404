package com.lanvivan.ads.manager

import com.lanvivan.ads.model.AdsResult

/**
 * The ads config last received by AdsInfoViewModel, kept for the process.
 */
object AdsInfoManager {
    var cacheAdsInfoDTO: ArrayList<AdsResult>? = null
}
