package com.lanvivan.ads.event

/**
 * Ad moments published through AdsApiHelperEvent: shown, clicked, dismissed.
 */
enum class AdsApiHelperEventType {
    AdsShow, AdsClick, AdsDismiss
}
