package com.dorvarex.lanvivan.ads.event

import com.facebook.ads.AudienceNetworkActivity
import tv.athena.a.f

/**
 * Carries an Audience Network activity with the lifecycle stage it reached.
 */
@f
data class AudienceNetworkActivityEvent(
        var status: AudienceNetworkActivityStatus,
        var activity: AudienceNetworkActivity
)
