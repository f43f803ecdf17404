/*
 * Shared base for ad providers. It tracks the ad activity of type T through RxBus lifecycle events
 * and, for insert-screen ads, lays a skip fragment over that activity. registerEventListeners
 * subscribes to activity-status and skip events on the main thread. It keeps insert-screen
 * subscriptions in one shared composite and those of other ad types in a composite per ad model.
 * adsActivity stays null until an OnCreate event arrives, and until then showInsertScreenAd and
 * the skip handler do nothing. disposeInsertScreenAds and disposeAds end the two groups of
 * subscriptions separately.
 */
package com.lanvivan.ads.adapter

import android.app.Activity
import android.util.ArrayMap
import android.app.Fragment
import com.lanvivan.ads.base.AdsProvider
import com.lanvivan.ads.base.IAdsLifecycle
import com.lanvivan.ads.event.AudienceNetworkActivityEvent
import com.lanvivan.ads.event.AudienceNetworkActivityStatus
import com.lanvivan.ads.event.FBSplashAdsSkipEvent
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.AdsType
import com.lanvivan.ads.model.BasicAdsInfo
import com.dorvarex.lanvivan.ads.ui.FBSplashAdsSkipFragment
import com.dorvarex.lanvivan.bratadex.rxbus.RxBus
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseAdsAdapter<T: Activity> : AdsProvider , IAdsLifecycle{
    companion object {
        private val TAG = BaseAdsAdapter::class.java.simpleName
    }

    /**
     * Set on OnCreate and cleared on OnDestroy; null means there is no activity to cover or
     * finish.
     */
    private var adsActivity: T? = null

    /**
     * Shared by every insert-screen ad and created lazily. It is set to null once disposed, so a
     * later add starts a fresh composite instead of going into a disposed one, which would dispose
     * the new subscription at once.
     */
    private var insertScreenDisposable: CompositeDisposable? = null
    /**
     * Keyed by ad model, so the model's equals and hashCode decide which subscriptions disposeAds
     * ends.
     */
    private val adsDisposables = mutableMapOf<AdsModel, CompositeDisposable>()
    /**
     * Reused across shows until dismissFragment removes it.
     */
    private var fbSplashAdsSkipFragment: FBSplashAdsSkipFragment? = null

    protected fun onAdsModel(adsModel: AdsModel) {

    }

    /**
     * Only insert-screen ads keep their subscriptions here, so disposeInsertScreenAds never ends
     * subscriptions made for other ad types; those are kept by ad model for disposeAds.
     */
    private fun addInsertScreenDisposable(adsModel: AdsModel, disposable: Disposable, basicAdsInfo: BasicAdsInfo?) {
        // A null basicAdsInfo counts as another type and goes to the per-model map.
        if (basicAdsInfo?.adShowType == AdsType.InsertScreenAds.adsShowType) {
            if (insertScreenDisposable == null) {
                insertScreenDisposable = CompositeDisposable()
            }
            insertScreenDisposable?.add(disposable)
        } else {
            adsDisposables.getOrPut(adsModel) { CompositeDisposable() }.add(disposable)
        }
    }

    private fun onAdsActivityStatus(it: AudienceNetworkActivityEvent<T>) {
        FlashLog.logVerbose(TAG, "onAdsActivityStatus it = ${it.status}")
        // Other statuses are ignored.
        when (it.status) {

            AudienceNetworkActivityStatus.OnCreate -> {
                adsActivity = it.activity
            }

            AudienceNetworkActivityStatus.OnDestroy -> {
                adsActivity = null
            }
            else -> {
            }

        }
    }

    protected fun showInsertScreenAd(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo?) {
        // Without a created activity, nothing is shown.
        val currentActivity = adsActivity ?: return

        if (basicAdsInfo?.adShowType == AdsType.InsertScreenAds.adsShowType) {
            showFFWindow(currentActivity, adsModel)
        }
    }
    private fun showFFWindow(adsActivity: Activity, adsModel: AdsModel) {
        try {
            // 通过反射把 FBSplashAdsSkipFragment 放入 Fragment 的 sClassMap
            val field = Fragment::class.java.getDeclaredField("sClassMap")
            // The field is static, so access is forced and get(null) reads it without an instance.
            field.isAccessible = true
            val sClassMap = field.get(null) as ArrayMap<String, Class<*>>
            sClassMap[FBSplashAdsSkipFragment::class.java.canonicalName] = FBSplashAdsSkipFragment::class.java
            FlashLog.logInfo(TAG, "fragment get sClassMap:$sClassMap")
        } catch (e: Throwable) {
        }
        // This block runs even if the registration above failed, because that failure is
        // swallowed.
        try {
            if (fbSplashAdsSkipFragment == null) {
                fbSplashAdsSkipFragment = FBSplashAdsSkipFragment.newInstance()
            }
            // Any other fragment already under the same tag is removed first, so only one skip
            // fragment covers the activity.
            val existFragment = adsActivity.fragmentManager.findFragmentByTag(FBSplashAdsSkipFragment.getLogTag())
            if (existFragment != null && existFragment !== fbSplashAdsSkipFragment) {
                adsActivity.fragmentManager.beginTransaction()
                    ?.remove(existFragment)
                    ?.commitAllowingStateLoss()
            }
            // The model is set on every call, so a reused fragment points at the latest ad.
            fbSplashAdsSkipFragment?.setAdsModel(adsModel)
            fbSplashAdsSkipFragment?.let {
                // isAdded prevents a second add of the same instance, which the fragment manager
                // rejects.
                if (!it.isAdded) {
                    // The fragment is added over android.R.id.content, the activity's root content
                    // view, under the same tag that was looked up above.
                    adsActivity.fragmentManager.beginTransaction()
                            .add(android.R.id.content, it, FBSplashAdsSkipFragment.getLogTag())
                            .commit()
                }
            }
        } catch (throwable: Throwable) {
            FlashLog.logDebugWithThrowable(TAG, "showFFWindow", throwable)
        }
    }

    /**
     * For example, a thirdAdTimeout of 5 yields 5000.
     */
    protected fun getAdTimeout(basicAdsInfo: BasicAdsInfo): Long {
        // thirdAdTimeout is in seconds; the timeout is posted in milliseconds.
        return basicAdsInfo.thirdAdTimeout * 1000
    }

    protected fun registerEventListeners(adsModel: AdsModel, basicAdsInfo: BasicAdsInfo?) {
        // Both subscriptions observe on the main thread, because their handlers touch fragments
        // and the activity.
        val opActivity = RxBus.getDefault().register(AudienceNetworkActivityEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onAdsActivityStatus(it as AudienceNetworkActivityEvent<T>)
            }
        addInsertScreenDisposable(adsModel, opActivity, basicAdsInfo)

        val subscribe = RxBus.getDefault().register(FBSplashAdsSkipEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A skip event removes the overlay before finishing the activity, and it does
                // nothing when no activity is tracked.
                adsActivity?.let {
                    dismissFragment()
                    it.finish()
                    // 以下代码是取消动画
                    it.overridePendingTransition(0, 0)
                }
            }
        addInsertScreenDisposable(adsModel, subscribe, basicAdsInfo)
    }

    protected fun dismissFragment() {
        // The field is cleared only when the fragment was added, so a fragment that was never
        // added is kept for the next show.
        fbSplashAdsSkipFragment?.let {
            if (it.isAdded) {
                it.removeFragment()
                fbSplashAdsSkipFragment = null
            }
        }
    }

    /** Ends the subscriptions of an ad of another type than insert-screen when its ad is destroyed. */
    protected fun disposeAds(adsModel: AdsModel) {
        // remove returns null for an unknown model, so a repeated call does nothing.
        adsDisposables.remove(adsModel)?.dispose()
    }

    protected fun disposeInsertScreenAds(basicAdsInfo: BasicAdsInfo?) {
        // Other ad types leave the shared composite untouched.
        if (basicAdsInfo?.adShowType == AdsType.InsertScreenAds.adsShowType) {
            insertScreenDisposable?.dispose()
            insertScreenDisposable = null
        }
    }
}
