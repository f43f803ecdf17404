package com.lanvivan.ads.impl.admob

import com.dralavo.ad.show.AdShowListener

/**
 * Hears one shown app-open ad. Once released it hears nothing more; handled tells whether the ad
 * was shown or failed to show.
 */
open class AppOpenAdListener : AdShowListener {
    var isHandled = false
        private set
    private var released = false

    fun setHandled(handled: Boolean) {
        isHandled = handled
    }

    fun release() {
        released = true
    }

    open fun onAdShowed() {}

    open fun onAdFailedToShow(code: Int, msg: String) {}

    open fun onAdDismissed() {}

    override fun onShown() {
        if (!released) onAdShowed()
    }

    override fun onShowError(code: Int, message: String) {
        if (!released) onAdFailedToShow(code, message)
    }

    override fun onDismissed() {
        if (!released) onAdDismissed()
    }
}
