/*
 * Logs only the message of stream errors, which shows as "null" when the message is missing.
 */
package com.fb.gameassist.autoconfirm

import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import io.reactivex.functions.Consumer

internal class ErrorLogConsumer() : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        FlashLog.logVerbose(AutoConfirmManager.tag, "error():"+ error.message)
    }
}
