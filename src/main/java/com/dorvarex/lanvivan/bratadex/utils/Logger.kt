package com.dorvarex.lanvivan.bratadex.utils

/** The Kotlin face of [FlashLog]: the same levels under the names its callers use. */
object Logger {
    @JvmField
    val instance: Logger = this

    @JvmStatic fun log(tag: String, message: String, vararg args: Any?) = FlashLog.logInfo(tag, message, *args)
    @JvmStatic fun i(tag: String, message: String, vararg args: Any?) = FlashLog.logInfo(tag, message, *args)
    @JvmStatic fun info(tag: String, message: String, vararg args: Any?) = FlashLog.logInfo(tag, message, *args)
    @JvmStatic fun debug(tag: String, message: String, vararg args: Any?) = FlashLog.logDebug(tag, message, *args)
    @JvmStatic fun logDebug(tag: String, message: String, vararg args: Any?) = FlashLog.logDebug(tag, message, *args)
    @JvmStatic fun logWarn(tag: String, message: String, vararg args: Any?) = FlashLog.logWarning(tag, message, *args)
    @JvmStatic fun error(tag: String, message: String, vararg args: Any?) = FlashLog.logError(tag, message, *args)
    @JvmStatic fun logError(tag: String, message: String, vararg args: Any?) = FlashLog.logError(tag, message, *args)
}
