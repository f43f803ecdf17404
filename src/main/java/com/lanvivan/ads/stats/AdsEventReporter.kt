/*
 * Reports ad actions to Hiido under one fixed event id and label, passing the action, ad id and
 * platform type as key1, key2 and key3.
 */
package com.lanvivan.ads.stats

import com.dorvarex.lanvivan.bratadex.hiido.report.HiidoReporter

/**
 * 上报事件
 */
object AdsEventReporter {
    //hiido 上报事件
    private fun sendEvent(eventId: String?, label: String? = null, properties: Map<String, Any?>? = null) {
        // An empty or null event id drops the event.
        if (!eventId.isNullOrEmpty()) HiidoReporter.reportEventMap(0L, eventId, label, properties)
    }

    fun logAdAction(adsId: String, action: Int, adPlatType: String) {
        sendEvent(
            "15001",
            "0001",
            mapOf(
                Pair("key1", action),
                Pair("key2", adsId),
                Pair("key3", adPlatType)
            )
        )
    }
}
