/*
 * Bridges an ad model to an AdMob factory and a base adapter. loadAd hands the factory a listener
 * that wraps the caller's AdsLoadHandler. If the factory returns a controller, a timeout Runnable
 * is posted on AdsManager's shared handler and stored per AdsModel in mAdsTimeoutRunnableMap. A
 * load success or failure removes that Runnable. If it fires first for an interstitial that has
 * not loaded, the ad is destroyed and the load is reported cancelled. showAd does the base-class
 * setup, then lets the factory show the ad, and forwards each callback to the caller before the
 * base-class hooks.
 */
package com.lanvivan.ads.impl.admob

import android.app.Application
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.lanvivan.ads.AdsManager
import com.lanvivan.ads.adapter.BaseAdsAdapter
import com.lanvivan.ads.base.AdsController
import com.lanvivan.ads.base.AdsLoadHandler
import com.lanvivan.ads.base.AdsLoadListener
import com.lanvivan.ads.base.AdsProvider
import com.lanvivan.ads.base.AdsShowHandler
import com.lanvivan.ads.base.AdsShowListener
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.BasicAdsInfo
import com.lanvivan.ads.viewmodel.AdsViewModel
import com.google.android.gms.ads.AdActivity
import com.dorvarex.lanvivan.bratadex.utils.FlashLog

class AdmobAdsAdapter(private val adsInfoViewModel: AdsViewModel) : BaseAdsAdapter<AdActivity>(), AdsProvider {

    companion object {
        private val TAG = AdmobAdsAdapter::class.java.simpleName

        /**
         * 获取TAG标签
         */
        fun getTag(): String {
            return TAG
        }
    }

    /**
     * Built from the same view model the adapter receives, and used for every load, show and
     * destroy.
     */
    private val admobAdsFactory: AdmobAdsFactory = AdmobAdsFactory(adsInfoViewModel)

    /**
     * 广告超时Runnable
     */
    private val mAdsTimeoutRunnableMap: MutableMap<AdsModel, Runnable> = LinkedHashMap()

    /**
     * 移除广告超时监听
     *
     * @param adsModel 要移除的模块
     */
    private fun removeTimeout(adsModel: AdsModel) {
        // The map is keyed by AdsModel, so each model has at most one pending timeout.
        val timeoutRunnable = mAdsTimeoutRunnableMap[adsModel]
        if (timeoutRunnable != null) {
            // The Runnable is taken off the handler before the entry is dropped, so a timeout that
            // was cancelled can no longer fire and cancel a load that already finished.
            AdsManager.handlerHolder.handler.removeCallbacks(timeoutRunnable)
            mAdsTimeoutRunnableMap.remove(adsModel)
        }
    }

    /**
     * Does nothing.
     */
    fun init(application: Application) {
        // 无需初始化
    }

    /**
     * 广告超时处理
     *
     * @param adsModel     要销毁的模块
     * @param basicAdsInfo 要销毁的对象
     */
    private fun scheduleTimeout(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo,
                                adsController: AdsController,
                                adsLoadHandler: AdsLoadHandler, timeOutLimit: Long) {
        // A limit of zero or less schedules no timer. The load then ends only through the
        // factory's own callbacks.
        if (timeOutLimit > 0) {
            // 移除该广告已有的倒计时
            removeTimeout(adsModel)
            // The Runnable acts only on AdmobInterstitialAd controllers. For any other controller
            // type, it does nothing when it fires.
            val timeoutRunnable = Runnable {
                if (adsController is AdmobInterstitialAd) {
                    // An interstitial that has already loaded is left alone, even if the success
                    // callback has not yet removed the timer.
                    if (!adsController.isLoaded()) {
                        FlashLog.logVerbose(getTag(), "AdmobAdsAdapter AdmobInterstitialAd load time out!")
                        // The ad is destroyed before onLoadCancel is sent, so the handler never
                        // sees a cancelled ad that is still alive. The map entry is dropped last.
                        admobAdsFactory.destroyAds(adsModel, basicAdsInfo)
                        adsLoadHandler.onLoadCancel(adsModel)
                        mAdsTimeoutRunnableMap.remove(adsModel)
                    }
                }
            }
            // The delay is in milliseconds. For example, a limit of 8000 runs the check about 8
            // seconds after the load starts.
            AdsManager.handlerHolder.handler.postDelayed(timeoutRunnable, timeOutLimit)
            // 记录倒计时
            mAdsTimeoutRunnableMap[adsModel] = timeoutRunnable
        }
    }

    /**
     * 销毁控件
     *
     * @param adsModel     要销毁的模块
     * @param basicAdsInfo 要销毁的对象
     */
    override fun destroyAd(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo) {
        // The factory releases the ad first, then the base class disposes its own state for the
        // model.
        admobAdsFactory.destroyAds(adsModel, basicAdsInfo)
        disposeAds(adsModel)
    }

    /**
     * 加载广告
     * @param adsModel 模块
     * @param adsLoadHandler AdsLoadHandler
     * @param basicAdsInfo 基础广告
     */
    override fun loadAd(context: Context, adsModel: AdsModel, adsLoadHandler: AdsLoadHandler, basicAdsInfo: BasicAdsInfo) {
        // Start and cancel events go straight through to the caller. Success and failure stop the
        // timer first.
        val adsController = admobAdsFactory.loadAds(context, adsModel, object : AdsLoadListener {
            override fun onLoadStart(adsModel: AdsModel) = adsLoadHandler.onLoadStart(adsModel)

            override fun onLoadCancel(adsModel: AdsModel) = adsLoadHandler.onLoadCancel(adsModel)

            override fun onLoadSuccess(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo) {
                // Removing the timer before notifying means the timeout can no longer cancel an ad
                // that has just loaded.
                removeTimeout(adsModel)
                adsLoadHandler.onLoadSuccess(adsModel, basicAdsInfo)
            }

            override fun onLoadFail(adsModel: AdsModel, error: Any?) {
                removeTimeout(adsModel)
                adsLoadHandler.onLoadFail(adsModel, error)
            }
        }, basicAdsInfo)
        // When the factory returns no controller, no timer is scheduled.
        if (adsController != null) {
            // 处理广告超时逻辑
            scheduleTimeout(adsModel, basicAdsInfo, adsController, adsLoadHandler,
                    getAdTimeout(basicAdsInfo))
        }
    }

    /**
     * 展示广告
     * @param lifecycleOwner 生命周期
     * @param adsModel 模块
     * @param adsShowHandler AdsShowHandler
     * @param basicAdsInfo 基础广告
     */
    override fun showAd(lifecycleOwner: LifecycleOwner, adsModel: AdsModel, adsShowHandler: AdsShowHandler, basicAdsInfo: BasicAdsInfo) {
        // Event listeners and the lifecycle binding are set up before the factory shows the ad, so
        // that early callbacks are covered.
        registerEventListeners(adsModel, basicAdsInfo)
        val lifecycle = lifecycleOwner.lifecycle
        // 绑定生命周期
        bindToLifecycle(lifecycle, adsModel, basicAdsInfo)
        admobAdsFactory.showAds(adsModel, object : AdsShowListener() {
            override fun onAdClick(adsModel: AdsModel) {
                // The caller is told about the click before the base-class click hook runs.
                adsShowHandler.onAdClick(adsModel)
                onAdsModel(adsModel)
            }

            override fun onAdShow(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo) {
                adsShowHandler.onAdShow(adsModel, basicAdsInfo)
                // The base class records the shown ad after the caller has been notified.
                showInsertScreenAd(adsModel, basicAdsInfo)
            }

            override fun onAdDismiss(adsModel: AdsModel) {
                adsShowHandler.onAdDismiss(adsModel)
                // On dismiss, the ad's resources are disposed of before the fragment is dismissed.
                disposeInsertScreenAds(basicAdsInfo)
                dismissFragment()
            }

            override fun onShowFail(adsModel: AdsModel, error: Any?) {
                // The parent listener's handling runs before the failure is passed on to the
                // caller.
                super.onShowFail(adsModel, error)
                adsShowHandler.onShowFail(adsModel, error)
            }
        }, basicAdsInfo)
    }
}
