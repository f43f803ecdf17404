package com.lanvivan.ads.base

/**
 * Providers take their load callbacks as an AdsLoadListener under this name.
 */
typealias AdsLoadHandler = AdsLoadListener
