package app.ads

import tv.athena.klog.api.KLog2

/**
 * The ads module's log.
 */
object AdLogger {
    @JvmStatic
    fun d(tag: String, message: String) {
        KLog2.d(tag, message)
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        KLog2.i(tag, message)
    }
}
