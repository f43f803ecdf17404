package com.dorvarex.lanvivan.bratadex.utils

import tv.athena.core.axis.Axis
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.api.IFeedbackService

/** Hands a user's feedback (message, contact, picture files) to the feedback service, which uploads it with the logs. */
object FeedbackReporter {
    private const val TAG = "FeedbackReporter"

    @JvmStatic
    fun report(content: String, contact: String, photoPaths: MutableList<String>) {
        val service = Axis.getService(IFeedbackService::class.java)
        if (service == null) {
            Logger.error(TAG, "no feedback service")
            return
        }
        service.sendFeedback(FeedbackData(content, contact, null, photoPaths.toList()))
    }
}
