package com.dralavo.ad.appopen

import com.dralavo.ad.interceptor.AdInterceptor
import com.dralavo.ad.show.AdShowListener

/**
 * App-open ads: one ad is loaded ahead and shown over the current activity.
 */
interface AppOpenAdService {
    fun isAdAvailable(): Boolean

    /** Drops the show listeners of the current ad. */
    fun release()

    fun loadAd(id: String)

    fun showAd(listener: AdShowListener?)

    /** Asked before each load and show; one that intercepts keeps the ad back. */
    fun addInterceptor(interceptor: AdInterceptor)
}
