package com.lanvivan.ads.base

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.BasicAdsInfo

/**
 * @Description: AdsProvider 可以认为是一个个广告接入方的抽象定义
 */
interface AdsProvider {

    /**
     * @param context : 广告上下文
     * @param adsModel : 广告位信息
     * @param adsLoadHandler : 加载（缓存）广告的回调
     * @param basicAdsInfo : 广告加载（缓存）必要信息的抽象定义
     */
    fun loadAd(context: Context, adsModel: AdsModel, adsLoadHandler: AdsLoadListener, basicAdsInfo: BasicAdsInfo)

    /**
     * @param lifecycleOwner: 广告显示所在的 LifecycleOwner
     * @param adsModel : 广告位信息
     * @param adsShowHandler: 广告显示的回调
     * @param basicAdsInfo: 显示广告必要信息的抽象定义
     */
    fun showAd(lifecycleOwner: LifecycleOwner, adsModel: AdsModel, adsShowHandler: AdsShowHandler, basicAdsInfo: BasicAdsInfo)

}
