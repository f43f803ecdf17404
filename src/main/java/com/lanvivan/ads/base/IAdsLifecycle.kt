/*
 * Lets an ad implementation tie its cleanup to an Android Lifecycle: bindToLifecycle registers an
 * observer that calls the implementer's destroyAd when ON_DESTROY arrives.
 */
package com.lanvivan.ads.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.AdsSiteId
import com.lanvivan.ads.model.BasicAdsInfo
import com.dorvarex.lanvivan.bratadex.utils.FlashLog

/**
 * 将广告与LifeCycle进行绑定。允许广告在某个生命周期回调中被销毁
 */
interface IAdsLifecycle {
    /**
     * 回收某个广告
     */
    fun destroyAd(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo)

    /**
     * 在 lifecycle 的 ON_DESTROY 时回收广告（Splash 广告位除外），并移除观察者
     */
    fun bindToLifecycle(lifecycle: Lifecycle, adsModel: AdsModel, basicAdsInfo: BasicAdsInfo) {
        // Each call adds a new observer, so binding the same ad twice leads to two destroyAd
        // calls.
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                FlashLog.logVerbose(TAG, "GenericLifecycleObserver adsModel =" + adsModel + ", event = " + event)
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        // Splash ads are not destroyed here, but the observer is still removed
                        // below for them.
                        if (adsModel.adsSiteId != AdsSiteId.Splash) {
                            destroyAd(adsModel, basicAdsInfo)
                        }
                        // Removing itself on ON_DESTROY stops further callbacks and drops the
                        // lifecycle's hold on the captured adsModel and basicAdsInfo.
                        lifecycle.removeObserver(this)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    companion object {
        private val TAG = IAdsLifecycle::class.java.simpleName
    }
}
