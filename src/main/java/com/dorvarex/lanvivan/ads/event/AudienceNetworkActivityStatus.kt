package com.dorvarex.lanvivan.ads.event

/**
 * Lifecycle stages reported for an Audience Network activity: creation, destruction.
 */
enum class AudienceNetworkActivityStatus {
    OnCreate, OnDestroy
}
