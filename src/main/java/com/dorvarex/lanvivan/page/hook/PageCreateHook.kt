package com.dorvarex.lanvivan.page.hook

import android.app.Activity
import com.dorvarex.lanvivan.bratadex.hiido.report.HiidoReporter
import com.dorvarex.lanvivan.bratadex.utils.FlashLog

/**
 * Reports each created page (activity) once per creation, named by its class.
 */
object PageCreateHook {
    private const val TAG = "PageCreateHook"
    const val EVENT_PAGE_CREATE = "page_create"

    @JvmStatic
    fun onCreate(activity: Activity) {
        val page = activity.javaClass.simpleName
        FlashLog.logInfo(TAG, "onCreate $page")
        HiidoReporter.reportEvent(0L, EVENT_PAGE_CREATE, page, null)
    }
}
