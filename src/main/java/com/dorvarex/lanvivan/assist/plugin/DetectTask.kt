/*
 * Finds which variant of the game is installed and configures the shared presenter to match, then
 * reports back to the UI. It runs as a Runnable on the background thread that AppTypeLoader.load
 * starts. It attaches to GfxPresenter and does all of its work in onPresenterReady. There it maps
 * the package name to an AppType and reports it, then calls applyConfig. The listener is notified
 * last, on the main thread.
 */
package com.dorvarex.lanvivan.assist.plugin

import android.content.Context

import com.dorvarex.lanvivan.Constants
import com.dorvarex.lanvivan.bratadex.utils.AppUtils
import com.dorvarex.lanvivan.config.GfxPresenter
import com.dorvarex.lanvivan.config.PresenterContract
import io.reactivex.android.schedulers.AndroidSchedulers

internal class DetectTask constructor(private val context: Context, private val loadListener: AppTypeLoader.LoadListener) : Runnable {

    override fun run() {

        GfxPresenter.attach(object : PresenterContract.PresenterCallback {

            override fun onPresenterReady(presenter: PresenterContract.Presenter) {
                val packageName = AppUtils.getPackageName(context)
                // Any package name not listed here falls back to TYPE_GP, the same type as
                // "com.tencent.ig".
                val type = when (packageName) {
                    "com.tencent.ig" -> Constants.AppType.TYPE_GP
                    "com.tencent.iglite" -> Constants.AppType.TYPE_LITE
                    "com.vng.pubgmobile" -> Constants.AppType.TYPE_VN
                    "com.tencent.igce" -> Constants.AppType.TYPE_BETA
                    "com.pubg.krmobile" -> Constants.AppType.TYPE_KR
                    "com.tencent.tmgp.pubgmhd" -> Constants.AppType.TYPE_CN
                    else -> Constants.AppType.TYPE_GP
                }
                presenter.onAppTypeChanged(type)
                var canEnhance = true
                // Lite builds from version code 13101 on pass false
                if ("com.tencent.iglite" == packageName) {
                    // If the package info lookup returns null, canEnhance stays true. For example,
                    // version code 13100 keeps true and 13101 gives false.
                    val packageInfo = AppUtils.getPackageInfo(context, packageName)
                    if (packageInfo != null && 13101 <= packageInfo.versionCode) {
                        canEnhance = false
                    }
                }
                presenter.applyConfig(canEnhance)
                // The listener is posted to the main thread only after onAppTypeChanged and
                // applyConfig have returned.
                AndroidSchedulers.mainThread().scheduleDirect(Runnable {
                    loadListener.onFinished()
                })
            }

            // The presenter reads its Context through the callback, which hands back the task's
            // own context.
            override val context: Context
                get() = this@DetectTask.context

        })

    }

}
