/*
 * Places a banner ad view into the ViewGroup carried as the ad model's extra and reports when it
 * is shown, fails or is dismissed. show takes the view from createAd and binds events. It then
 * either adds the view to the host directly or wraps it in an inflated 320x250 container with a
 * close button, depending on the configured show type. The inflated container is kept in
 * bannerContainer so that a close tap or onAdClicked2 can later remove it from the same host.
 */
package com.lanvivan.ads.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvivan.ads.AdsManager
import com.lanvivan.ads.R
import com.lanvivan.ads.base.AdsListener
import com.lanvivan.ads.event.AdsApiHelperEvent
import com.lanvivan.ads.event.AdsApiHelperEventType
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.AdsType
import com.lanvivan.ads.model.BasicAdsInfo
import com.lanvivan.ads.viewmodel.AdsViewModel
import com.dorvarex.lanvivan.bratadex.rxbus.RxBus
import com.dorvarex.lanvivan.bratadex.utils.FlashLog

abstract class BannerAdAdapter(
        context: Context,
        adsInfoViewModel: AdsViewModel,
        adsModel: AdsModel,
        basicInfo: BasicAdsInfo
) : BaseAdsController(context, adsInfoViewModel, adsModel, basicInfo) {
    companion object {
        private val TAG = BannerAdAdapter::class.java.simpleName
    }

    /**
     * Set only on the 320x250 path. It holds the inflated wrapper so the close button and
     * onAdClicked2 can take it out of the host.
     */
    var bannerContainer: ViewGroup? = null

    override fun show(adsModel: AdsModel, adsShowHandler: AdsListener) {
        // If createAd returns null, show ends without calling onShowFail.
        if (createAd() != null) {

            // Events are bound before the host checks below, so they are bound on the failure path
            // as well.
            bindEvents(adsModel, adsShowHandler)

            val adsView = createAd() as View

            val adExtra = adsModel.extra
            when {
                // The host must be a ViewGroup and the controller must not be destroyed; otherwise
                // the else branch reports onShowFail.
                adsModel.extra != null && adsModel.extra is ViewGroup && !isDestroy -> {
                    // The type check was made on adsModel.extra, so the local copy is cast here.
                    // The view is then detached from any earlier parent, because addView throws
                    // for a child that already has one.
                    adExtra as ViewGroup
                    (adsView.parent as? ViewGroup)?.removeView(adsView)
                    // Clearing the host drops whatever ad or container it showed before.
                    adExtra.removeAllViews()
                    when (basicInfo.adShowType) {
                        AdsType.Banner.adsShowType -> {
                            adExtra.addView(
                                    adsView,
                                    ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                            )
                        }
                        AdsType.Banner320_250.adsShowType -> {
                            // Inflated with adExtra as parent for its layout params but without
                            // attaching, so it is added explicitly on the next line.
                            val bannerContainer = LayoutInflater.from(AdsManager.getInstance().getContext())
                                    .inflate(R.layout.banner_320_250, adExtra, false) as ConstraintLayout
                            this.bannerContainer = bannerContainer

                            adExtra.addView(bannerContainer)
                            // Index 0 places the ad view before the layout's own children, so the
                            // close ImageView draws on top of it.
                            bannerContainer.addView(adsView, 0)

                            val iv_close = bannerContainer.findViewById<ImageView>(R.id.close)
                            // Close removes the container, posts AdsDismiss on RxBus and then
                            // defers onAdsDismissed to the main handler.
                            iv_close.setOnClickListener {
                                adExtra.removeView(this.bannerContainer)
                                RxBus.getDefault().post(AdsApiHelperEvent(adsModel, AdsApiHelperEventType.AdsDismiss))
                                AdsManager.getMainHandler().post {
                                    AdsManager.getInstance().onAdsDismissed(adsModel, basicInfo)
                                }
                            }
                        }
                        else -> {
                            // An unknown show type only logs here; the host has already been
                            // cleared, and AdsShow is still posted below.
                            FlashLog.logVerbose(TAG, "inflateBannerAd adsType isInvalidate")
                        }
                    }

                    RxBus.getDefault().post(AdsApiHelperEvent(adsModel, AdsApiHelperEventType.AdsShow))
                }
                else -> {
                    // The message reports both type checks; when only isDestroy failed, both read
                    // true.
                    val message = "${"showBannerAdView "}adsModel.extra != null = ${adsModel.extra != null},adsModel.extra is ViewGroup =" +
                            " ${adsModel.extra is ViewGroup}"
                    FlashLog.logDebug(TAG, message)
                    adsShowHandler.onShowFail(adsModel, "${TAG}showBannerAdView error message = $message")
                }
            }
        }
    }

    /**
     * Only the wrapper held in bannerContainer is removed; on the plain banner path, show sets
     * nothing there.
     */
    override fun onAdClicked2() {
        super.onAdClicked2()
        if (adsModel.extra != null && adsModel.extra is ViewGroup) {
            val adExtra = adsModel.extra
            bannerContainer?.let { container ->
                (adExtra as ViewGroup).removeView(container)
            }
        }
    }
}
