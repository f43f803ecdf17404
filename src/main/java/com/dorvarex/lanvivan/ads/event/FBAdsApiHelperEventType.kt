package com.dorvarex.lanvivan.ads.event

/**
 * Ad moments published through FBAdsApiHelperEvent: shown, clicked, dismissed.
 */
enum class FBAdsApiHelperEventType {
    AdsShow, AdsClick, AdsDismiss
}
