/*
 * Loads and shows the app open ad as the observed lifecycle moves through pause and start, through
 * the GpAdService taken from Axis. On pause, it reloads the ad when no ad is cached, an id is
 * known and more than a minute has passed since the last reload. On start, it shows a cached ad
 * with a fresh callback, or else closes the ad activity. Both steps do nothing while AdsControl
 * disables the AppOpenAdsHome model. The single listener field is shared by the object and its
 * callbacks.
 */
package com.lanvivan.ads.impl.admob

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lanvivan.ads.control.AdsControl
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.AdsSiteId
import com.dralavo.ad.GpAdService
import tv.athena.core.axis.Axis
import tv.athena.klog.api.KLog

object GpAppOpenAdLoader : LifecycleObserver {

    private var gpAppOpenAdListener: AppOpenAdListener? = null
    private var adsModel = AdsModel(AdsSiteId.AppOpenAdsHome)
    private val isAdDisabled: Boolean
        get() = AdsControl.isAdDisabled(adsModel)

    /**
     * Set when the object is first used, and reset only when a reload happens. The minute is
     * therefore counted from the last reload, not from the last pause.
     */
    private var lastPause = System.currentTimeMillis()

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        if (isAdDisabled) {
            return
        }
        val currentTime = System.currentTimeMillis()
        val gpAdService = Axis.getService(GpAdService::class.java)

        // A missing service counts as no ad available.
        var isAdAvailable: Boolean = gpAdService?.appOpenAdService()?.isAdAvailable() ?: false
        // A null id skips the reload. For example, 90000 ms since lastPause passes the 60000 ms
        // check, while 30000 ms does not and leaves lastPause unchanged.
        val id = AdsDataProvider.getOpenAdMateId()
        // Reload the app open ad when more than a minute has passed and none is cached
        if (id != null && lastPause > 0 && currentTime - lastPause > 1000 * 60 && !isAdAvailable) {
            // The old ad and its listener are released before the new load starts.
            Axis.getService(GpAdService::class.java)?.appOpenAdService()?.release()
            gpAppOpenAdListener?.release()

            Axis.getService(GpAdService::class.java)?.appOpenAdService()?.loadAd(id)

            KLog.i("GpAppOpenAdLoader", "onPause:${currentTime-lastPause}" )
            lastPause = currentTime
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        KLog.debug("GpAppOpenAdLoader", "OnLifecycleEvent:ON_START")
        if (isAdDisabled) {
            return
        }
        val gpAdService = Axis.getService(GpAdService::class.java)

        // The result is null when the service is missing. The check compares with true, so null
        // takes the else branch.
        val isAdAvailable= gpAdService?.appOpenAdService()?.isAdAvailable()
        KLog.verbose("GpAppOpenAdLoader", "OnLifecycleEvent:isAdAvailable=$isAdAvailable")
        if (isAdAvailable == true) {
            // Any earlier listener is released, and a new callback is created for each show.
            gpAppOpenAdListener?.release()
            gpAppOpenAdListener = AppOpenAdCallback()
            KLog.debug("GpAppOpenAdLoader", "showAdIfAvailable")
            Axis.getService(GpAdService::class.java)?.appOpenAdService()?.showAd(gpAppOpenAdListener)
        } else {
            KLog.i("GpAppOpenAdLoader", "==closeGpAdActivity==")
            closeGpAdActivity()
        }
    }

    /**
     * Each end event releases whatever listener the object currently holds, which is normally this
     * callback. A failure to show and a successful show also mark the event as handled, but a
     * dismissal does not.
     */
    class AppOpenAdCallback : AppOpenAdListener() {

        override fun onAdFailedToShow(code: Int, msg: String) {
            super.onAdFailedToShow(code, msg)
            setHandled(true)
            gpAppOpenAdListener?.release()
        }

        override fun onAdDismissed() {
            super.onAdDismissed()
            gpAppOpenAdListener?.release()
        }

        override fun onAdShowed() {
            super.onAdShowed()
            setHandled(true)
            gpAppOpenAdListener?.release()
        }
    }
}
