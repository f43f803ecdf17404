package com.dorvarex.lanvivan.ads

/**
 * Kinds of ad the app handles (the ads core's enum; InsertScreenAds is the insert-screen ad).
 */
typealias AdsType = com.lanvivan.ads.model.AdsType
