package com.lanvivan.ads.impl.admob

import android.content.Context
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.BasicAdsInfo
import com.lanvivan.ads.viewmodel.AdsViewModel

/**
 * Native and native-banner sites: shown in their container the way a banner is.
 */
class NativeAds(
    context: Context,
    adsInfoViewModel: AdsViewModel,
    adsModel: AdsModel,
    basicInfo: BasicAdsInfo
) : BannerAds(context, adsInfoViewModel, adsModel, basicInfo)
