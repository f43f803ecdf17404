/*
 * Links an ad instance's lifecycle callbacks to a shared event bus and back to a show handler.
 * Subclasses build the real ad in createAd and call onAdShown, onAdClicked2 or onAdDismissed. Each
 * of these posts an AdsApiHelperEvent that carries adsModel. bindEvents subscribes on the main
 * thread, keeps only events for its ads model, forwards them to the handler and reports show and
 * click actions. One subscription per ads model is tracked in a map and a composite, so a rebind
 * or a dismiss can end the previous one.
 */
package com.lanvivan.ads.adapter

import android.content.Context
import com.lanvivan.ads.HiidoAdAction
import com.lanvivan.ads.base.AdsController
import com.lanvivan.ads.base.AdsShowHandler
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
 * Base ads controller of all ads types.
 */
abstract class BaseAdsController(
        protected val context: Context,
        adsInfoViewModel: AdsViewModel,
        val adsModel: AdsModel,
        val basicInfo: BasicAdsInfo) : AdsController {

    /**
     * whether the ads controller is destroyed
     */
    var isDestroy = false
        /**
         * Only destroy sets this flag, and nothing resets it to false.
         */
        private set

    /**
     * Both containers are created lazily on the first addDisposable call, so they stay null until
     * bindEvents has run once.
     */
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * Entries are keyed by ads model through put, so a second binding for an equal model replaces
     * the earlier map entry.
     */
    private var disposableMap: HashMap<AdsModel, Disposable>? = null
    private fun addDisposable(adsModel: AdsModel, disposable: Disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        if (disposableMap == null) {
            disposableMap = HashMap()
        }
        disposableMap?.put(adsModel, disposable)
        // track the subscription in the composite
        compositeDisposable?.add(disposable)
    }
    /**
     * CompositeDisposable.remove also disposes the subscription, which stops further events for
     * that model; the map entry itself is left in place.
     */
    private fun disposeModel(adsModel: AdsModel) {
        val disposable = disposableMap?.get(adsModel)
        if (disposable != null) {
            // take the subscription out of the composite
            compositeDisposable?.remove(disposable)
        }
    }

    /**
     * create the real ads instance.
     */
    protected abstract fun createAd(): Any?

    val placementId: String
        get() = basicInfo.adMateId

    /**
     * Ends the subscription bound for this controller's own adsModel before marking it destroyed;
     * subscriptions bound for other models are not touched here.
     */
    override fun destroy() {
        disposeModel(adsModel)
        isDestroy = true
    }

    /**
     * Events are matched with == on the ads model, so a handler bound for model A ignores every
     * event posted for any other model.
     */
    fun bindEvents(adsModel: AdsModel, adsShowHandler: AdsShowHandler) {
        val disposable = RxBus.getDefault().register(AdsApiHelperEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    FlashLog.logVerbose("Ads-GP", "observeOn event it.adsModel = ${event.adsModel},it.adsType = ${event.type}")
                    if (event.adsModel == adsModel) {
                        when (event.type) {
                            AdsApiHelperEventType.AdsShow -> {
                                adsShowHandler.onAdShow(adsModel, basicInfo)
                                AdsEventReporter.logAdAction(adsModel.adsSiteId.siteId, HiidoAdAction.AD_SHOW.adaction, basicInfo.adPlatType)
                            }
                            AdsApiHelperEventType.AdsClick -> {
                                adsShowHandler.onAdClick(adsModel)
                                AdsEventReporter.logAdAction(adsModel.adsSiteId.siteId, HiidoAdAction.AD_CLICK.adaction, basicInfo.adPlatType)
                            }
                            // A dismiss ends this subscription from inside its own callback, so
                            // bindEvents must run again before later events reach the handler.
                            AdsApiHelperEventType.AdsDismiss -> {
                                adsShowHandler.onAdDismiss(adsModel)
                                disposeModel(adsModel)
                            }
                            else -> {
                            }
                        }
                    }
                }
        // Dropping any earlier subscription for the same model before storing the new one keeps
        // the handler from being called twice for one event.
        disposeModel(adsModel)
        addDisposable(adsModel, disposable)
    }


    open fun onAdLoaded() {
        FlashLog.logVerbose("Ads-GP", "${javaClass.simpleName} onAdLoaded placementId = $placementId")


    }

    protected fun onAdFailedToLoad(errorMsg: String) {
        FlashLog.logDebug("Ads-GP", "${javaClass.simpleName} onAdFailedToLoad placementId = $placementId,errorMsg:$errorMsg")

    }

    /**
     * Posts instead of calling the handler directly, so the handler runs only if bindEvents
     * subscribed with a model equal to this adsModel, and then on the main thread.
     */
    open fun onAdClicked2() {
        FlashLog.logVerbose("Ads-GP", "${javaClass.simpleName} adClicked placementId = $placementId")
        RxBus.getDefault().post(AdsApiHelperEvent(adsModel, AdsApiHelperEventType.AdsClick))
    }

    open fun onAdShown() {
        FlashLog.logVerbose("Ads-GP", "${javaClass.simpleName} adShow placementId = $placementId")
        RxBus.getDefault().post(AdsApiHelperEvent(adsModel, AdsApiHelperEventType.AdsShow))

    }

    open fun onAdDismissed() {
        FlashLog.logVerbose("Ads-GP", "${javaClass.simpleName} adDismiss placementId = $placementId")
        RxBus.getDefault().post(AdsApiHelperEvent(adsModel, AdsApiHelperEventType.AdsDismiss))


    }

}
