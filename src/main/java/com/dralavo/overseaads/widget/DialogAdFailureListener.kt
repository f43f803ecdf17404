/*
 * On a failed dialog ad load, shows the ad cached under cacheKey through the view's own display
 * routine. When nothing is cached, it marks the key -925 and hides the view.
 */
package com.dralavo.overseaads.widget

import android.view.View
import app.ads.listener.AdListener
import com.dralavo.overseaads.util.NativeAdCache

/**
 * 压屏广告的失败监听.
 */
class DialogAdFailureListener
protected constructor() : AdListener(null) {

    lateinit var dialogView: GpDialogNativeUnifiedView
    lateinit var cacheKey: String

    override fun onAdFailedToLoad(errorCode: Int) {
        super.onAdFailedToLoad(errorCode)

        val adCache = NativeAdCache.CacheInstance.getAd(cacheKey)

        if (adCache != null) {
            GpDialogNativeUnifiedView.showAdByIdOf(dialogView, cacheKey)
        } else {
            NativeAdCache.CacheInstance.setStatus(cacheKey, -925)
            dialogView.visibility = View.GONE
        }
    }
}
