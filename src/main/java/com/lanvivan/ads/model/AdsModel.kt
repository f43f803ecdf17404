package com.lanvivan.ads.model

/**
 * One ad request: the site it is for and, for banners, the ViewGroup that hosts the ad. Used as a
 * map key, so two models for the same site and host are equal.
 */
data class AdsModel @JvmOverloads constructor(val adsSiteId: AdsSiteId, val extra: Any? = null)
