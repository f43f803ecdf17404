package com.dralavo.overseaads.util

import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.formats.UnifiedNativeAd

/**
 * Native ads loaded ahead, by ad unit id.
 */
object NativeAdCache {
    private val ads = mutableMapOf<String, AdView>()
    private val loading = mutableSetOf<String>()

    /** Whether an ad of adId is ready; an empty id asks for any ad. */
    fun isAdAvailable(adId: String): Boolean = if (adId.isEmpty()) ads.isNotEmpty() else ads.containsKey(adId)

    /** Loads an ad of adId unless one is ready or on its way. */
    fun preLoad(adId: String) {
        if (adId.isEmpty() || ads.containsKey(adId) || !loading.add(adId)) {
            return
        }
        val view = AdView(BasicConfig.getInstance().appContext)
        view.setAdUnitId(adId)
        view.setAdSize(AdSize.MEDIUM_RECTANGLE)
        view.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                loading.remove(adId)
                ads[adId] = view
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                loading.remove(adId)
            }
        })
        view.loadAd(AdRequest.Builder().build())
    }

    /** The native ad kept under a view's cache key, if any. */
    fun get(adId: String): UnifiedNativeAd? = CacheInstance.getAd(adId)

    /**
     * The native ads the ad views received, by cache key: the ad in use, the one kept for a view
     * that could not show it (fallback), and the last load's status (925 loaded, -925 none).
     */
    object CacheInstance {
        private val ads = mutableMapOf<String, UnifiedNativeAd>()
        private val fallbacks = mutableMapOf<String, UnifiedNativeAd>()
        private val statuses = mutableMapOf<String, Int>()

        fun getAd(key: String): UnifiedNativeAd? = ads[key] ?: fallbacks[key]

        operator fun get(key: String): UnifiedNativeAd? = getAd(key)

        fun put(key: String, ad: UnifiedNativeAd) {
            ads[key] = ad
        }

        fun putFallback(key: String, ad: UnifiedNativeAd) {
            fallbacks[key] = ad
        }

        /** Removes and returns the ad in use under key. */
        fun takeAd(key: String): UnifiedNativeAd? = ads.remove(key)

        fun setStatus(key: String, status: Int) {
            statuses[key] = status
        }
    }
}
