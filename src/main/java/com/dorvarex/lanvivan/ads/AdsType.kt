package com.dorvarex.lanvivan.ads

/**
 * Kinds of ad the app handles; only insert-screen ads exist.
 */
enum class AdsType {
    // 弹屏广告
    InsertScreenAds,
}
