package core.sdk.ads.listener

/**
 * A load listener of the ads SDK, made for an owner (the view or loader it serves, if any): hears
 * a failed load with the network's error code.
 */
open class AdLoadListener(val owner: Any?) {
    open fun onLoadFailed(errorCode: Int) {}
}
