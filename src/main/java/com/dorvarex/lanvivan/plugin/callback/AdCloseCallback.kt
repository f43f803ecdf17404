package com.dorvarex.lanvivan.plugin.callback

/**
 * Told when an ad is over (closed, or it failed to load or show), so the caller goes on.
 * The one type for the home screen's ad listeners (HomeAdListener, AdsStatsCallback, showAdThen).
 */
abstract class AdCloseCallback {
    abstract fun onComplete()
}
