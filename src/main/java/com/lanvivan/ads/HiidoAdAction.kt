package com.lanvivan.ads

/**
 * Ad actions reported with event 15001 (key1).
 */
enum class HiidoAdAction(val adaction: Int) {
    AD_SHOW(1),
    AD_CLICK(2)
}
