package app.ads

import com.dralavo.ad.model.AdModel

/**
 * Placeholder for the reward ad service: the app shows no reward ads.
 */
class RewardAdServiceImpl : AdModel
