package com.dralavo.ad.listener

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Hears how an app-open ad load ended.
 */
interface AdLoadListener {
    fun onAdLoaded(ad: AppOpenAd)
    fun onLoadError(error: LoadAdError)
    fun onLoadErrorCode(code: Int)
}
