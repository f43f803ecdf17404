package com.dorvarex.lanvivan.report

import com.dorvarex.lanvivan.bratadex.hiido.report.HiidoReporter

/**
 * Reports how the splash-ad skip overlay ended: a tap on skip, or the countdown running out.
 */
object AdsReporter {
    private const val EVENT_ID = "15001"
    private const val LABEL_SKIP = "0002"

    fun reportSkipClick() {
        HiidoReporter.reportEventMap(0L, EVENT_ID, LABEL_SKIP, mapOf("key1" to "click"))
    }

    fun reportCountdownFinish() {
        HiidoReporter.reportEventMap(0L, EVENT_ID, LABEL_SKIP, mapOf("key1" to "countdown"))
    }
}
