package feedback.service

import feedback.service.timeout.helper.FeedbackTimeoutHelper
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.hide.logflush.LogFlushTask

/** Starts one feedback: it becomes the current task, flushes the logs and then packs and uploads them. */
object FeedbackSender {
    @JvmStatic
    fun send(feedbackData: FeedbackData) {
        val task = LogFlushTask(feedbackData)
        // A later feedback replaces this one; LogFlushTask uploads only while it is the current task.
        FeedbackTimeoutHelper.setCurrentTask(task)
        task.flushLogs()
    }
}
