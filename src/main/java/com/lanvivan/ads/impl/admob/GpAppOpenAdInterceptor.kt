/*
 * Blocks the app-open ad when a boolean config flag is on and lets every other ad through.
 */
package com.lanvivan.ads.impl.admob

import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import com.dralavo.ad.interceptor.AdInterceptor
import tv.athena.config.manager.AppConfig

class GpAppOpenAdInterceptor : AdInterceptor {

    private val KEY = "gpAdAppOpenClose"

    override fun shouldIntercept(adId: String): Boolean {
        val appOpen = AppConfig.getBoolean(KEY, false)
        FlashLog.logVerbose("GpAppOpenAdInterceptor", "gpAdAppOpenClose:$appOpen")
        // Both conditions must hold: the id must equal the current app-open mate id, and the flag
        // must be true. The flag defaults to false when it is absent.
        return if (adId == AdsDataProvider.getOpenAdMateId() && appOpen) {
            FlashLog.logDebug("GpAppOpenAdInterceptor", "intercept true")
            true
        } else {
            FlashLog.logVerbose("GpAppOpenAdInterceptor", "intercept false")
            false
        }
    }

}
