/*
 * When an ad load fails, a cached ad for cacheKey is bound to flowView if one exists; otherwise
 * the key's status is set to -925 and the view is hidden. Both fields must be set before any
 * failure callback.
 */
package com.dralavo.overseaads.widget

import android.view.View
import core.sdk.ads.listener.AdLoadListener
import com.dralavo.overseaads.util.NativeAdCache

/**
 * GpVideoFlowNativeUnifiedView 广告加载失败处理
 */
class GpVideoFlowAdErrorHandler protected constructor() : AdLoadListener(null) {
    lateinit var flowView: GpVideoFlowNativeUnifiedView
    lateinit var cacheKey: String
    override fun onLoadFailed(errorCode: Int) {
        super.onLoadFailed(errorCode)
        if (NativeAdCache.CacheInstance[cacheKey] != null) {
            GpVideoFlowNativeUnifiedView.bindCachedFlow(flowView, cacheKey)
        } else {
            //没有有效广告缓存
            NativeAdCache.CacheInstance.setStatus(cacheKey, -925)
            flowView.visibility = View.GONE
        }
    }
}
