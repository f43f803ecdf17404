package com.dralavo.overseaads.util

import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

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
}
