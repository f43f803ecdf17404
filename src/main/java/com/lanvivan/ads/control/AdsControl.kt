/*
 * Decides per ad site whether ads may be shown, using flags kept in a multi-process shared
 * preference: a VIP flag under "is_ads_vip" and one "site_show_<siteId>" flag per site. The VIP
 * flag is read once into memory and kept in step with the billing service's purchase live data
 * through a forever observer registered on first use of the object. Site flags are rewritten from
 * the server list by updateSiteVisibility, and shouldShowAds checks VIP first, then the site flag.
 */
package com.lanvivan.ads.control

import tv.athena.klog.api.KLog
import androidx.lifecycle.Observer
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.AdsResult
import com.lanvivan.ads.model.AdsSiteId
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref
import mt.service.billing.IBillingProxyService
import mt.service.billing.IBillingService
import tv.athena.core.axis.Axis

/**
 * 广告控制
 */
object AdsControl {

    /**
     * Read once when the object initialises; afterwards it changes only through setVip, which the
     * purchase observer calls.
     */
    private var vip = MultiProcessSharedPref.getInstance().getBoolean("is_ads_vip", false)

    fun shouldShowAds(adsModel: AdsModel): Boolean {
        if (vip) {
            KLog.i("AdsControl", "is vip, don't show ads")
            return false
        }
        // Defaults to false, so a site that updateSiteVisibility has never written shows no ads.
        val show = MultiProcessSharedPref.getInstance().getBoolean("site_show_" + adsModel.adsSiteId.siteId, false)
        return show
    }

    /** Whether the site's ads are off (VIP, or left out of the config). */
    fun isAdDisabled(adsModel: AdsModel): Boolean = !shouldShowAds(adsModel)

    fun isVip(): Boolean {
        return vip
    }

    /**
     * 更新广告位置的开关状态
     */
    fun updateSiteVisibility(siteAdList: ArrayList<AdsResult>?) {
        // A null or empty list switches every known site off.
        if (siteAdList.isNullOrEmpty()) {
            AdsSiteId.values().forEach {
                MultiProcessSharedPref.getInstance().putBoolean("site_show_" + it.siteId, false)
            }
            return
        }
        AdsSiteId.values().forEach {
            // A site is on when at least one result carries its siteId, so duplicates change
            // nothing and sites missing from the list go false.
            val show = siteAdList.any { site ->
                site.siteId == it.siteId
            }
            MultiProcessSharedPref.getInstance().putBoolean("site_show_" + it.siteId, show)
        }
    }

    private object VipStatusObserver : Observer<Boolean?> {
        override fun onChanged(isPurchased: Boolean?) {
            // A null emission counts as not purchased.
            val newVip = isPurchased ?: false
            KLog.i("AdsControl", "isPurchased = $newVip")
            AdsControl.apply {
                // Only writes on a change, so repeated emissions of the same value skip the
                // preference write.
                if (isVip() != newVip) {
                    setVip(newVip)
                    MultiProcessSharedPref.getInstance().putBoolean("is_ads_vip", newVip)
                }
            }
        }

    }

    fun setVip(value: Boolean) {
        vip = value
    }

    init {
        // With no billing service registered, no observer is attached and the stored VIP value
        // stays as read.
        val service: IBillingService? = Axis.getService(IBillingProxyService::class.java)
        service?.isPurchasedLiveData?.observeForever(VipStatusObserver)
    }
}
