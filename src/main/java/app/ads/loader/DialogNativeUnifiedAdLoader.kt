package app.ads.loader

import com.dralavo.ad.listener.AdListeners

/**
 * A loader handle of the native/banner ad views; the handle declares nothing to call.
 */
class DialogNativeUnifiedAdLoader : AdListeners
