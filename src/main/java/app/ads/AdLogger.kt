package app.ads

import tv.athena.klog.api.KLog

/**
 * The ads module's log.
 */
object AdLogger {
    @JvmStatic
    fun d(tag: String, message: String) {
        KLog.d(tag, message)
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        KLog.i(tag, message)
    }
}
