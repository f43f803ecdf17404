/*
 * Logs load events of a flow ad. On failure it shows the ad cached under cacheKey instead, or
 * marks the key -925 and hides the flow view when the cache holds none.
 */
package com.dralavo.overseaads.widget

import android.view.View
import app.ads.AdLogger
import app.ads.listener.AdListener
import com.dralavo.overseaads.util.NativeAdCache

/**
 * 对广告失败的监听对象
 */
class FlowAdFailureListener
    protected constructor() : AdListener(null) {

    lateinit var flowView: GpFlowNativeUnifiedView
    lateinit var cacheKey: String

    override fun onAdFailedToLoad(errorCode: Int) {
        super.onAdFailedToLoad(errorCode)
        // The view's hash code tags each log line so that the failures and loads of one flow view
        // can be matched up.
        AdLogger.i("GpFlowNativeUnifiedView", "onAdFailedToLoad $errorCode ${flowView.hashCode()}")
        val adCache = NativeAdCache
                .CacheInstance
                .getAd(cacheKey)

        if (adCache != null) {
            GpFlowNativeUnifiedView.showAdByIdOf(flowView, cacheKey)
        } else {
            NativeAdCache
                    .CacheInstance
                    .setStatus(cacheKey, -925)
            flowView.visibility = View.GONE
        }
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        AdLogger.i("GpFlowNativeUnifiedView", "onAdLoaded${flowView.hashCode()}")
    }
}
