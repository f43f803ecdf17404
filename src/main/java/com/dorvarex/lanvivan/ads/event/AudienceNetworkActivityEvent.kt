package com.dorvarex.lanvivan.ads.event

import com.facebook.ads.AudienceNetworkActivity

/**
 * Carries an Audience Network activity with the lifecycle stage it reached: the ads core's event,
 * so poster and subscriber meet on the bus under one class.
 */
typealias AudienceNetworkActivityEvent = com.lanvivan.ads.event.AudienceNetworkActivityEvent<AudienceNetworkActivity>
