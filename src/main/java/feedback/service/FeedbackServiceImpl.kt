/*
 * Implements IFeedbackService under @ServiceRegister: each sendFeedback call logs a fixed version
 * label, then hands the same data object to FeedbackSender.
 */
package feedback.service

import tv.athena.annotation.ServiceRegister
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.api.IFeedbackService
import tv.athena.klog.api.KLog

@ServiceRegister
class FeedbackServiceImpl : IFeedbackService{

    override fun sendFeedback(feedbackData: FeedbackData) {
        KLog.i("FeedbackService", "version: 1.2.28-abroad")
        FeedbackSender.send(feedbackData)
    }
}
