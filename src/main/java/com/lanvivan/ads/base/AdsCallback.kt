package com.lanvivan.ads.base

/**
 * An ads callback that keeps every default of AdsBaseCallback.
 */
open class AdsCallback : AdsBaseCallback()
