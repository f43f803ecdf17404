/*
 * On each change, looks up adsModel's site group and either reports load start at once or passes
 * that group's ad info list to adsManager.
 */
package com.lanvivan.ads

import android.content.Context
import androidx.lifecycle.Observer
import com.lanvivan.ads.base.AdsLoadListener
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.AdsResult

/**
 * 配置变化时，按广告位所在分组加载广告；没有可用分组时直接回调加载处理器
 */
internal class AdsModelObserver : Observer<ArrayList<AdsResult>> {

    /**
     * All four lateinit fields must be assigned before the first onChanged, otherwise reading them
     * throws.
     */
    lateinit var adsManager: AdsManager
    lateinit var adsModel: AdsModel
    lateinit var context: Context
    lateinit var adsLoadHandler: AdsLoadListener
    var adsPosition = -1

    override fun onChanged(t: ArrayList<AdsResult>) {
        // The changed list t is not read here; adsConfigModel must be non-null, or the !! throws.
        val adsConfig = adsManager.adsConfigModel!!.findSiteGroup(adsModel)
        if (adsConfig == null || adsConfig.adsInfoList.isEmpty()) {
            adsLoadHandler.onLoadStart(adsModel)
            return
        }

        adsManager.loadAds(context, adsModel, adsLoadHandler, adsPosition, adsConfig.adsInfoList)
    }
}
