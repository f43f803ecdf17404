package tv.athena.feedback.api

import java.io.File

/**
 * One feedback: the user's message and contact, sent with the logs zipped from [logDir]
 * (null: the app's log folder, see LogUploadTask.logDir) and the picture files [imagePaths].
 */
class FeedbackData @JvmOverloads constructor(
    val feedbackMsg: String,
    val contactInfo: String = "",
    val logDir: File? = null,
    val imagePaths: List<String> = emptyList()
)
