package tv.athena.feedback.api

import feedback.service.FeedbackServiceImpl
import tv.athena.core.axis.AxisProvider

public class `IFeedbackService$$AxisBinder` : AxisProvider<IFeedbackService> {
    override fun buildAxisPoint(clazz: Class<IFeedbackService>): IFeedbackService {
        return FeedbackServiceImpl()
    }
}
