package com.lanvivan.ads.event

import com.lanvivan.ads.model.AdsModel

/**
 * 开屏广告事件、显示时间已到或用户点击后，发送此事件
 */
data class FBSplashAdsSkipEvent(
        var adsModel: AdsModel
)
