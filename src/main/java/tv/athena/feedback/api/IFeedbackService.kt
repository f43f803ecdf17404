package tv.athena.feedback.api

interface IFeedbackService {
    /** Flushes the logs, zips them and uploads them with the feedback. */
    fun sendFeedback(feedbackData: FeedbackData)
}
