package com.lanvivan.ads.event

import android.app.Activity

/**
 * Carries a full-screen ad activity with the lifecycle stage it reached.
 */
data class AudienceNetworkActivityEvent<T : Activity>(
        var status: AudienceNetworkActivityStatus,
        var activity: T
)
