package com.lanvivan.ads.model

/**
 * The ads config of one site: its id, a name and its ads, in the order they are tried.
 */
data class AdsResult(
    val siteId: String,
    val name: String,
    val adsInfoList: ArrayList<BasicAdsInfo>
)
