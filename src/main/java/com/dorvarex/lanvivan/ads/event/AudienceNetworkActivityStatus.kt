package com.dorvarex.lanvivan.ads.event

/**
 * Lifecycle stages reported for an Audience Network activity: creation, destruction (the ads
 * core's enum).
 */
typealias AudienceNetworkActivityStatus = com.lanvivan.ads.event.AudienceNetworkActivityStatus
