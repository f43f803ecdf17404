/*
 * Keeps one cached app open ad for the whole app, loading it through AppOpenAd.load and showing it
 * on whichever activity the lifecycle callbacks last recorded. registerLifecycleCallbacks must run
 * first, because it stores the Application that loading needs and starts activity tracking; until
 * then every load returns early. The load callback fills appOpenAd and loadTime, showAdIfAvailable
 * shows that ad only while it is under four hours old, and the dismiss callback clears it so the
 * next load can run. Show listeners collect in a map and each one receives every later show event
 * until release clears the map.
 */
package com.dralavo.overseaads.util

import android.app.Activity
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.os.Bundle
import android.text.format.DateUtils
import android.text.TextUtils
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import app.ads.AdLogger
import com.dralavo.ad.listener.AdLoadListener
import com.dralavo.ad.show.AdShowListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlin.LazyThreadSafetyMode

/**
 * Loads and shows app open ads, tracking the current activity through the
 * Application.ActivityLifecycleCallbacks interface.
 */
class AppOpenManager :
    ActivityLifecycleCallbacks {
    /**
     * Holds the ad that is ready to show. The load callback sets it and dismissal clears it.
     */
    private var appOpenAd: AppOpenAd? = null
    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    private var myApplication: Application? = null
    /**
     * The most recently created, started or resumed activity, used as the host when an ad is
     * shown.
     */
    private var currentActivity: Activity? = null
    /**
     * Set only when the SDK reports the ad as shown, and cleared on dismissal or release; it
     * blocks a second show.
     */
    private var isShowingAd = false
    /**
     * Set just before AppOpenAd.load and cleared by the success or failure callback, so only one
     * request runs at a time.
     */
    private var isLoading = false

    /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.  */
    private var loadTime: Long = 0

    /**
     * Keyed by hashCode, so registering the same listener again stores it once. A different
     * listener with an equal hash code replaces the earlier one.
     */
    private val adShowListenerMap: ConcurrentHashMap<Int, AdShowListener> = ConcurrentHashMap()

    private fun buildAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private fun isLoadTimeWithin(numHours: Long): Boolean {
        // Example: an ad loaded 3.5 hours ago gives 12,600,000 ms, which is less than 4 ×
        // 3,600,000 = 14,400,000 ms, so the check passes.
        val dateDifference = Date().time - loadTime
        return dateDifference < numHours * DateUtils.HOUR_IN_MILLIS
    }

    /**
     * An ad older than four hours counts as unavailable, so loadAd fetches a replacement instead
     * of returning early.
     */
    val isAdAvailable: Boolean
        /** Check if ad exists and can be shown. */
        get() = (appOpenAd != null
                && isLoadTimeWithin(4))


    /**
     * 加载广告
     */
    fun loadAd(adId: String?) {
        loadAdWithListener(adId, null)
    }

    /**
     * 加载广告-对外
     */
    fun loadAdWithListener(adId: String?, listener: AdLoadListener?) {
        // The guards below return without calling the listener, so a caller gets no callback when
        // a load is skipped.
        if (TextUtils.isEmpty(adId)) {
            return
        }
        // Do not load ad if there is an unused ad or one is already loading.
        if (isAdAvailable) {
            AdLogger.d("AppOpenManager", "loadAd isAdAvailable true")
            return
        }
        // The local copy lets the null check smart-cast the application for the load call.
        val application = myApplication
        if (application == null) {
            AdLogger.d("AppOpenManager", "loadAd application null")
            return
        }
        if (isLoading) {
            AdLogger.d("AppOpenManager", "loadAd isLoading=$isLoading")
            return
        }
        // A fresh callback is built for each load and captures this call's listener, so only that
        // listener hears the result.
        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            /**
             * Called when an app open ad has loaded.
             *
             * @param ad the loaded app open ad.
             */
            override fun onAppOpenAdLoaded(ad: AppOpenAd) {
                AdLogger.d("AppOpenManager", "loadAd onAppOpenAdLoaded=$ad")
                isLoading = false
                appOpenAd = ad
                // Stamps the load time that starts the four-hour freshness window.
                loadTime = Date().time
                listener?.onAdLoaded(ad)
            }

            /**
             * Called when an app open ad has failed to load.
             */
            override fun onAppOpenAdFailedToLoad(loadAdError: LoadAdError) {
                AdLogger.d("AppOpenManager", "loadAd onAppOpenAdFailedToLoad=$loadAdError")
                isLoading = false
                listener?.onLoadError(loadAdError)
            }

            // This integer overload also clears isLoading, so either failure path allows the next
            // load.
            override fun onAppOpenAdFailedToLoad(errorCode: Int) {
                AdLogger.d("AppOpenManager", "loadAd onAppOpenAdFailedToLoad=$errorCode")
                isLoading = false
                listener?.onLoadErrorCode(errorCode)
            }
        }
        val request = buildAdRequest()
        // Set before the request so a second call made while loading stops at the isLoading guard.
        isLoading = true
        // TextUtils.isEmpty returns true for null, so adId is non-null here and the !! does not
        // throw.
        AppOpenAd.load(
            application, adId!!, request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback as AppOpenAd.AppOpenAdLoadCallback
        )
    }

    /**
     * Leaves appOpenAd, loadTime and the registered callbacks in place, so a loaded ad stays
     * available after release.
     */
    fun release() {
        AdLogger.d("AppOpenManager", "--release---")
        isShowingAd = false
        currentActivity = null
        adShowListenerMap.clear()
    }

    fun registerLifecycleCallbacks(application: Application?) {
        // Save the application for later use.
        myApplication = application
        myApplication?.registerActivityLifecycleCallbacks(this)
    }

    fun showAdIfAvailable(showListener: AdShowListener?) {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable && currentActivity != null) {
            if (showListener != null) {
                // The listener remains in the map after this show ends, so it also receives the
                // events of later shows.
                adShowListenerMap[showListener.hashCode()] = showListener
            }
            AdLogger.d("AppOpenManager", "Will show ad.")
            val fullScreenContentCallback: FullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        AdLogger.d("AppOpenManager", "showAdIfAvailable onAdDismissedFullScreenContent")
                        // Clearing the ad makes isAdAvailable false, so each loaded ad is shown at
                        // most once and loadAd can fetch the next one.
                        appOpenAd = null
                        isShowingAd = false
                        if (adShowListenerMap.size > 0) {
                            for (listener in adShowListenerMap.values) {
                                listener.onDismissed()
                            }
                        }
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        AdLogger.d("AppOpenManager", "showAdIfAvailable onAdFailedToShowFullScreenContent" + adError.toString())
                        // A failed show leaves appOpenAd set, so the same ad can be shown again
                        // while it is still fresh.
                        isLoading = false
                        if (adShowListenerMap.size > 0) {
                            for (listener in adShowListenerMap.values) {
                                listener.onShowError(adError.code, adError.message)
                            }
                        }
                    }

                    override fun onAdShowedFullScreenContent() {
                        AdLogger.d("AppOpenManager", "showAdIfAvailable onAdShowedFullScreenContent")
                        isShowingAd = true
                        if (adShowListenerMap.size > 0) {
                            for (listener in adShowListenerMap.values) {
                                listener.onShown()
                            }
                        }
                    }
                }
            // The let re-reads currentActivity so a non-null activity is passed to show.
            currentActivity?.let { appOpenAd?.show(it, fullScreenContentCallback) }
        } else {
            AdLogger.d("AppOpenManager", "Can not show ad.")
        }
    }


    /** ActivityLifecycleCallback methods.  */
    override fun onActivityCreated(@NonNull activity: Activity?, @Nullable savedInstanceState: Bundle?) {
        // The created, started and resumed events all overwrite currentActivity, so the most
        // recent of them decides where the next ad appears.
        currentActivity = activity
        AdLogger.d("AppOpenManager", "onActivityCreated:$currentActivity")
    }

    override fun onActivityStarted(@NonNull activity: Activity?) {
        currentActivity = activity
        AdLogger.d("AppOpenManager", "onActivityStarted:$currentActivity")
    }

    override fun onActivityResumed(@NonNull activity: Activity?) {
        currentActivity = activity
        AdLogger.d("AppOpenManager", "onActivityResumed:$currentActivity")
    }

    /**
     * The paused and stopped events only log, so currentActivity keeps pointing at an activity
     * that is in the background.
     */
    override fun onActivityStopped(@NonNull activity: Activity?) {
        AdLogger.d("AppOpenManager", "onActivityStopped:$currentActivity")
    }

    override fun onActivityPaused(@NonNull activity: Activity?) {
        AdLogger.d("AppOpenManager", "onActivityPaused:$currentActivity")
    }

    override fun onActivitySaveInstanceState(@NonNull activity: Activity?, @NonNull bundle: Bundle?) {}

    override fun onActivityDestroyed(@NonNull activity: Activity?) {
        AdLogger.d("AppOpenManager", "onActivityDestroyed:$currentActivity")
        // Only the current activity's destruction clears the reference; the next create, start
        // or resume sets it again.
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    companion object {

        /**
         * SYNCHRONIZED ensures that concurrent first accesses create only one manager.
         */
        private val instanceDelegate =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppOpenManager() }

        val instance: AppOpenManager
            get() = instanceDelegate.value
    }
}
