package app.ads

import com.dralavo.ad.contract.AdContract

/**
 * Placeholder for the InterstitialAd ad service: it declares nothing, as splash and play-button
 * ads go through com.lanvivan.ads.AdsManager.
 */
class InterstitialAdServiceImpl : AdContract
