package com.lanvivan.ads.base

/**
 * The listener callers hand to AdsManager and to ad controllers; see AdsBaseCallback.
 */
open class AdsEventListener : AdsCallback()
