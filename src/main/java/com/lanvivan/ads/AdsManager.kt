package com.lanvivan.ads

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.lanvivan.ads.base.AdsBaseCallback
import com.lanvivan.ads.base.AdsLoadListener
import com.lanvivan.ads.base.AdsProvider
import com.lanvivan.ads.base.IAdsLifecycle
import com.lanvivan.ads.control.AdsControl
import com.lanvivan.ads.adapter.custom.CustomAdsAdapter
import com.lanvivan.ads.facebook.FacebookAdsAdapter
import com.lanvivan.ads.impl.admob.AdmobAdsAdapter
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.BasicAdsInfo
import com.lanvivan.ads.viewmodel.AdsViewModel
import com.dorvarex.lanvivan.bratadex.utils.FlashLog

/**
 * The app's entry to ads. It keeps the ads config (AdsViewModel), loads a site's ads in their
 * configured order through the network's provider until one loads, keeps a preloaded ad until it
 * is shown, and shows only what AdsControl allows (nothing for a VIP user, nothing for a site the
 * config leaves out): a refused site ends at once with a load failure, so callers go on.
 */
class AdsManager private constructor() {

    class HandlerHolder {
        val handler = Handler(Looper.getMainLooper())
    }

    companion object {
        private const val TAG = "AdsManager"

        private val INSTANCE: AdsManager by lazy { AdsManager() }

        @get:JvmName("instance")
        val instance: AdsManager
            get() = INSTANCE

        @JvmStatic
        fun getInstance(): AdsManager = INSTANCE

        val handlerHolder = HandlerHolder()

        @JvmStatic
        fun getMainHandler(): Handler = handlerHolder.handler
    }

    private var appContext: Context? = null

    /** The ads config; null until init. */
    var adsConfigModel: AdsViewModel? = null
        private set

    private var admobProvider: AdmobAdsAdapter? = null

    private var facebookProvider: FacebookAdsAdapter? = null

    private var customProvider: CustomAdsAdapter? = null

    /** Ads loaded and not shown yet, with the ad that loaded. */
    private val loadedAds = mutableMapOf<AdsModel, BasicAdsInfo>()

    /** Creates the ads config and starts loading it; call once at start. */
    fun init(application: Application) {
        appContext = application
        val viewModel = AdsViewModel(application)
        adsConfigModel = viewModel
        admobProvider = AdmobAdsAdapter(viewModel).also { it.init(application) }
        facebookProvider = FacebookAdsAdapter(viewModel)
        customProvider = CustomAdsAdapter(viewModel)
        viewModel.loadAdsInfo()
    }

    fun getContext(): Context = appContext ?: throw IllegalStateException("AdsManager.init was not called")

    fun getAdsViewModel(): AdsViewModel? = adsConfigModel

    /** Loads the site's ad, when allowed, and shows it as soon as it is loaded. */
    fun showAds(lifecycleOwner: LifecycleOwner, adsModel: AdsModel, listener: AdsBaseCallback) {
        request(lifecycleOwner, adsModel, null, listener, true)
    }

    /** Loads the site's ad of one network (e.g. "google") ahead, so a later showAds shows it at once. */
    fun preloadAds(context: Context, lifecycleOwner: LifecycleOwner, adsModel: AdsModel, platType: String, listener: AdsBaseCallback) {
        request(lifecycleOwner, adsModel, platType, listener, false)
    }

    /** Same as preloadAds. */
    fun loadAd(context: Context, lifecycleOwner: LifecycleOwner, adsModel: AdsModel, platType: String, listener: AdsBaseCallback) {
        preloadAds(context, lifecycleOwner, adsModel, platType, listener)
    }

    /** A shown ad was closed: it is spent. */
    fun onAdsDismissed(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo) {
        loadedAds.remove(adsModel)
        (providerFor(basicAdsInfo) as? IAdsLifecycle)?.destroyAd(adsModel, basicAdsInfo)
    }

    private fun request(owner: LifecycleOwner, adsModel: AdsModel, platType: String?, listener: AdsBaseCallback, show: Boolean) {
        val viewModel = adsConfigModel
        if (viewModel == null || !AdsControl.shouldShowAds(adsModel)) {
            FlashLog.logVerbose(TAG, "no ads for $adsModel")
            listener.onLoadFail(adsModel, "ads off for site ${adsModel.adsSiteId}")
            return
        }
        val ready = loadedAds[adsModel]
        if (show && ready != null && (platType == null || ready.adPlatType == platType)) {
            showLoaded(owner, adsModel, ready, listener)
            return
        }
        val handler = Request(owner, platType, listener, show)
        if (viewModel.getAdsDataList().value == null) {
            // The config is still on its way: load once it arrives.
            val observer = AdsModelObserver()
            observer.adsManager = this
            observer.adsModel = adsModel
            observer.context = getContext()
            observer.adsLoadHandler = handler
            viewModel.getAdsDataList().observe(owner, observer)
            return
        }
        val group = viewModel.findSiteGroup(adsModel)
        if (group == null || group.adsInfoList.isEmpty()) {
            listener.onLoadFail(adsModel, "no ads configured for ${adsModel.adsSiteId}")
            return
        }
        loadAds(getContext(), adsModel, handler, -1, group.adsInfoList)
    }

    /**
     * Loads the ads of a site in order, from adsPosition (or the first when negative), going to the
     * next one when one fails; the handler hears the start, then the first success, a timeout, or
     * the failure of the last one.
     */
    fun loadAds(context: Context, adsModel: AdsModel, adsLoadHandler: AdsLoadListener, adsPosition: Int, adsList: List<BasicAdsInfo>) {
        val platType = (adsLoadHandler as? Request)?.platType
        val candidates = adsList.drop(adsPosition.coerceAtLeast(0)).filter { platType == null || it.adPlatType == platType }
        if (!AdsControl.shouldShowAds(adsModel) || candidates.isEmpty()) {
            adsLoadHandler.onLoadFail(adsModel, "no ads to load for ${adsModel.adsSiteId}")
            return
        }
        adsLoadHandler.onLoadStart(adsModel)
        loadNext(context, adsModel, adsLoadHandler, candidates, 0, null)
    }

    private fun loadNext(context: Context, adsModel: AdsModel, handler: AdsLoadListener, candidates: List<BasicAdsInfo>, index: Int, lastError: Any?) {
        if (index >= candidates.size) {
            handler.onLoadFail(adsModel, lastError)
            return
        }
        val info = candidates[index]
        val provider = providerFor(info)
        if (provider == null) {
            loadNext(context, adsModel, handler, candidates, index + 1, "no provider for ${info.adPlatType}")
            return
        }
        provider.loadAd(context, adsModel, object : AdsLoadListener {
            override fun onLoadStart(adsModel: AdsModel) {}

            override fun onLoadSuccess(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo) {
                loadedAds[adsModel] = basicAdsInfo
                handler.onLoadSuccess(adsModel, basicAdsInfo)
            }

            override fun onLoadCancel(adsModel: AdsModel) {
                handler.onLoadCancel(adsModel)
            }

            override fun onLoadFail(adsModel: AdsModel, error: Any?) {
                loadNext(context, adsModel, handler, candidates, index + 1, error)
            }
        }, info)
    }

    private fun providerFor(info: BasicAdsInfo): AdsProvider? = when (info.adPlatType) {
        "google" -> admobProvider
        "facebook" -> facebookProvider
        "platform" -> customProvider
        else -> null
    }

    private fun showLoaded(owner: LifecycleOwner, adsModel: AdsModel, info: BasicAdsInfo, listener: AdsBaseCallback) {
        loadedAds.remove(adsModel)
        val provider = providerFor(info)
        if (provider == null) {
            listener.onShowFail(adsModel, "no provider for ${info.adPlatType}")
            return
        }
        provider.showAd(owner, adsModel, listener, info)
    }

    /** One caller's request: passes the load moments on and, for a show, shows what loaded. */
    private inner class Request(
        val owner: LifecycleOwner,
        val platType: String?,
        val listener: AdsBaseCallback,
        val show: Boolean
    ) : AdsLoadListener {
        override fun onLoadStart(adsModel: AdsModel) = listener.onLoadStart(adsModel)

        override fun onLoadSuccess(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo) {
            listener.onLoadSuccess(adsModel, basicAdsInfo)
            if (show) {
                showLoaded(owner, adsModel, basicAdsInfo, listener)
            }
        }

        override fun onLoadCancel(adsModel: AdsModel) = listener.onLoadCancel(adsModel)

        override fun onLoadFail(adsModel: AdsModel, error: Any?) = listener.onLoadFail(adsModel, error)
    }
}
