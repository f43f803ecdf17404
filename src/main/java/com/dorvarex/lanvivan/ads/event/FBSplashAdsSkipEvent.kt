package com.dorvarex.lanvivan.ads.event

import com.dorvarex.lanvivan.ads.model.AdsModel
import tv.athena.a.f

/**
 * 开屏广告事件、显示时间已到或用户点击后，发送此事件
 */
@f
data class FBSplashAdsSkipEvent(
        var adsModel: AdsModel
)
