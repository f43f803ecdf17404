/*
 * Serves custom ads by forwarding each load, show and destroy request to a single AdsHelper built
 * from the given view model. Showing first binds the ad to the caller's lifecycle through
 * IAdsLifecycle, then asks the helper to show it.
 */
package com.lanvivan.ads.adapter.custom

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.lanvivan.ads.base.AdsLoadListener
import com.lanvivan.ads.base.AdsProvider
import com.lanvivan.ads.base.AdsShowHandler
import com.lanvivan.ads.base.IAdsLifecycle
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.BasicAdsInfo
import com.lanvivan.ads.viewmodel.AdsViewModel

internal class CustomAdsAdapter(private val adsInfoViewModel: AdsViewModel)
    : AdsProvider, IAdsLifecycle {
    /**
     * Created once per adapter, so every request from this adapter goes through the same helper
     * and view model.
     */
    private val mAdsHelper = AdsHelper(adsInfoViewModel)

    /**
     * Load ad.
     */
    override fun loadAd(
        context: Context,
        adsModel: AdsModel,
        adsLoadHandler: AdsLoadListener,
        basicAdsInfo: BasicAdsInfo
    ) {
        mAdsHelper.loadAd(adsModel, Any(), adsLoadHandler, basicAdsInfo)
    }

    /**
     * Destroy ad.
     */
    override fun destroyAd(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo) {
        return mAdsHelper.destroyAd(adsModel, basicAdsInfo)
    }

    /**
     * Show ad, bound to the owner's lifecycle.
     */
    override fun showAd(
        lifecycleOwner: LifecycleOwner,
        adsModel: AdsModel,
        adsShowHandler: AdsShowHandler,
        basicAdsInfo: BasicAdsInfo
    ) {
        val lifecycle = lifecycleOwner.lifecycle
        // Binding runs before the helper shows the ad, so the lifecycle binding is already in
        // place when showing starts.
        bindToLifecycle(lifecycle, adsModel, basicAdsInfo)
        mAdsHelper.showAd(adsModel, Any(), adsShowHandler, basicAdsInfo)
    }

    companion object {
        private val TAG = CustomAdsAdapter::class.java.simpleName
    }
}
