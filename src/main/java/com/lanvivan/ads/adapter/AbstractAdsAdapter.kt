package com.lanvivan.ads.adapter

import android.content.Context
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.BasicAdsInfo
import com.lanvivan.ads.viewmodel.AdsViewModel

/**
 * Abstract base for ad adapters; hands its arguments on to [BaseAdsController].
 */
internal abstract class AbstractAdsAdapter constructor(
    context: Context,
    adsInfoViewModel: AdsViewModel,
    adsModel: AdsModel,
    basicInfo: BasicAdsInfo
) : BaseAdsController(context, adsInfoViewModel, adsModel, basicInfo)
