package com.dorvarex.lanvivan.ads.event

/**
 * Pairs an ad model with what happened to it: the ads core's event, so poster and subscriber meet
 * on the bus under one class.
 */
typealias FBAdsApiHelperEvent = com.lanvivan.ads.event.AdsApiHelperEvent
