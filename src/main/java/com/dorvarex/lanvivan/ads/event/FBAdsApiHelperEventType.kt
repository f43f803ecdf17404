package com.dorvarex.lanvivan.ads.event

/**
 * Ad moments published through FBAdsApiHelperEvent: shown, clicked, dismissed (the ads core's
 * enum).
 */
typealias FBAdsApiHelperEventType = com.lanvivan.ads.event.AdsApiHelperEventType
