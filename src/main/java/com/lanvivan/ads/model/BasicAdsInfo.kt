package com.lanvivan.ads.model

/**
 * One ad of a site: the network's unit id, a name, the network ("google", "facebook",
 * "platform"), the show type (AdsType.adsShowType), the load timeout in seconds (0: none) and the
 * custom ad shown by the app itself, if any.
 */
data class BasicAdsInfo(
    val adMateId: String,
    val name: String,
    val adPlatType: String,
    val adShowType: Int,
    val thirdAdTimeout: Long = 0,
    val customAdsInfo: Any? = null
) {
    constructor(adMateId: String, name: String, adPlatType: String, adShowType: Int, thirdAdTimeout: Int, customAdsInfo: Int) :
            this(adMateId, name, adPlatType, adShowType, thirdAdTimeout.toLong(), if (customAdsInfo == 0) null else customAdsInfo)
}
