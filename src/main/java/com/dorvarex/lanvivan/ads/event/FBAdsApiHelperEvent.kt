package com.dorvarex.lanvivan.ads.event

import com.dorvarex.lanvivan.ads.model.AdsModel
import tv.athena.a.f

/**
 * Pairs an ad model with what happened to it.
 */
@f
data class FBAdsApiHelperEvent(
        var adsModel: AdsModel,
        var type: FBAdsApiHelperEventType
)
