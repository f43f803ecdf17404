package com.lanvivan.ads.event

/**
 * Lifecycle stages reported for a full-screen ad activity: creation, destruction.
 */
enum class AudienceNetworkActivityStatus {
    OnCreate, OnDestroy
}
