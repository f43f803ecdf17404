/*
 * Connects bus-delivered ad events to a show handler for each ad model. Each registration
 * subscribes to AdsApiHelperEvent on the RxBus and keeps only events for its model. It reports
 * show and click actions to AdsEventReporter and forwards show, click and dismiss to the
 * AdsShowHandler; dismiss also reaches the subclass hook. Registering a model again disposes its
 * previous subscription first.
 */
package com.lanvivan.ads.base

import com.lanvivan.ads.HiidoAdAction
import com.lanvivan.ads.event.AdsApiHelperEvent
import com.lanvivan.ads.event.AdsApiHelperEventType
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.BasicAdsInfo
import com.lanvivan.ads.stats.AdsEventReporter
import com.lanvivan.ads.viewmodel.AdsViewModel
import com.dorvarex.lanvivan.bratadex.rxbus.RxBus
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.HashMap

/**
 *
 * @Description:      广告api封装抽象类
 */
abstract class AdsApiHelper<T> {

    companion object {
        private val TAG = AdsApiHelper::class.java.simpleName
    }

    /**
     * 记录展示注册事件，可取消
     */
    private var disposableMap: HashMap<AdsModel, Disposable>? = null
    /**
     * Holds every subscription added so far; removing one from it also disposes it.
     */
    private var compositeDisposable: CompositeDisposable? = null

    constructor(adsInfoViewModel: AdsViewModel) {
    }

    /**
     * Both containers are created on first use; a later put for the same model replaces the map
     * entry.
     */
    private fun addDisposable(model: AdsModel, disposable: Disposable) {
        if (null == compositeDisposable) {
            compositeDisposable = CompositeDisposable()
        }
        if (null == disposableMap) {
            disposableMap = HashMap()
        }
        disposableMap?.put(model, disposable)
        compositeDisposable?.add(disposable)
    }

    /**
     * 注册展示事件
     */
    fun registerShowEvent(adsModel: AdsModel, adsShowHandler: AdsShowHandler, basicInfo: BasicAdsInfo) {
        // Events are moved to the main thread before any handler runs.
        val disposable = RxBus.getDefault()
            .register(AdsApiHelperEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { adsApiHelperEvent ->
                FlashLog.logVerbose(TAG, "registerShowEvent event it.adsModel = " + adsApiHelperEvent.adsModel + ",it.adsType = " + adsApiHelperEvent.type)
                // Every subscription sees every bus event, so events for other models are dropped
                // here by equality.
                if (adsApiHelperEvent.adsModel != adsModel) {
                    return@subscribe
                }
                // Only show and click are reported; dismiss goes to the handler, then the
                // subclass; other types are ignored.
                when (adsApiHelperEvent.type) {
                    AdsApiHelperEventType.AdsShow -> {
                        AdsEventReporter.logAdAction(
                            adsModel.adsSiteId.siteId,
                            HiidoAdAction.AD_SHOW.adaction,
                            basicInfo.adPlatType
                        )
                        adsShowHandler.onAdShow(adsModel, basicInfo)
                    }
                    AdsApiHelperEventType.AdsClick -> {
                        AdsEventReporter.logAdAction(
                            adsModel.adsSiteId.siteId,
                            HiidoAdAction.AD_CLICK.adaction,
                            basicInfo.adPlatType
                        )

                        adsShowHandler.onAdClick(adsModel)
                    }
                    AdsApiHelperEventType.AdsDismiss -> {
                        adsShowHandler.onAdDismiss(adsModel)
                        onAdDismiss(adsModel,basicInfo)

                    }
                    else -> {
                    }
                }
            }

        // Disposes any earlier subscription for this model, so repeated registration does not
        // double callbacks and reports.
        dispose(adsModel)
        addDisposable(adsModel, disposable)
    }

    /**
     * 关闭广告弹窗
     */
    abstract fun onAdDismiss(adsModel: AdsModel,basicAdsInfo: BasicAdsInfo);


    /**
     * 停止展示监听事件
     */
    protected fun dispose(adsModel: AdsModel) {
        // Does nothing if no model was registered yet or this model has no entry.
        disposableMap?.let {
            val disposable = it[adsModel]
            disposable?.let {
                compositeDisposable?.remove(disposable)
            }
        }
    }
}
