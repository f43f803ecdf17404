/*
 * AdsBaseCallback subclass with no overrides, so it keeps every base behaviour.
 */
package com.dorvarex.lanvivan.home.ui

import com.lanvivan.ads.base.AdsBaseCallback

class EmptyAdsCallback internal constructor() : AdsBaseCallback()
