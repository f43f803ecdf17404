package com.lanvivan.ads.event

import com.lanvivan.ads.model.AdsModel

/**
 * Posted on RxBus when an ad of a model is shown, clicked or dismissed.
 */
data class AdsApiHelperEvent(
        var adsModel: AdsModel,
        var type: AdsApiHelperEventType
)
