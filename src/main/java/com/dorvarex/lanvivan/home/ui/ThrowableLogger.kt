/*
 * Logs errors from the task query as debug output tagged GameDetailActivity, with an empty
 * message.
 */
package com.dorvarex.lanvivan.home.ui

import com.dorvarex.lanvivan.bratadex.utils.FlashLog

import io.reactivex.functions.Consumer

internal object ThrowableLogger : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable?) {
        FlashLog.logDebugWithThrowable("GameDetailActivity", "", throwable)
    }
}
