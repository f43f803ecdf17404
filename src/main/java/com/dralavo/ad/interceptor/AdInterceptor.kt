package com.dralavo.ad.interceptor

/**
 * Decides whether the ad of an ad unit id is kept from loading or showing.
 */
interface AdInterceptor {
    fun shouldIntercept(adId: String): Boolean
}
