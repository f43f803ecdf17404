package com.lanvivan.ads.model

/**
 * How an ad is shown; adsShowType is the value the ads config carries in BasicAdsInfo.adShowType.
 */
enum class AdsType(val adsShowType: Int) {
    InsertScreenAds(1),
    Banner(2),
    Banner320_250(3),
    Native(4),
    NativeBanner(5),
    GamePlayInsertScreenAds(6),
    AppOpenAdsHome(7)
}
