package com.lanvivan.ads.model

/**
 * Ad sites of the app; siteId is the id the ads config uses for the site.
 */
enum class AdsSiteId(val siteId: String) {
    Splash("1"),
    AppOpenAdsHome("2"),
    GamePlayGfxButton("3"),
    Banner320_250HomeDialog("4"),
    BannerHomeGfxBottom("5")
}
