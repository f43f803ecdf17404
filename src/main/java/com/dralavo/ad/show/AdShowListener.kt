package com.dralavo.ad.show

/**
 * Hears what a shown full-screen ad did.
 */
interface AdShowListener {
    fun onShown()
    fun onShowError(code: Int, message: String)
    fun onDismissed()
}
