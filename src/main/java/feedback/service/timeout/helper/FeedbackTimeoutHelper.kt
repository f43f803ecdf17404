package feedback.service.timeout.helper

import tv.athena.feedback.hide.logflush.LogFlushTask

/** The feedback task in progress, and whether the logs of the app's other processes are gathered too. */
object FeedbackTimeoutHelper {
    @Volatile
    private var currentTask: LogFlushTask? = null

    /** When true, LogFlushTask asks the other processes by broadcast to flush, waiting up to 3 s. */
    @Volatile
    @JvmStatic
    var multiProcessLog = false

    fun currentTask(): LogFlushTask? = currentTask

    fun setCurrentTask(task: LogFlushTask?) {
        currentTask = task
    }

    fun supportMultiProcessLog(): Boolean = multiProcessLog
}
