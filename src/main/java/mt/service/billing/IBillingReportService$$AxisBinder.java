package mt.service.billing;

import mt.proxy.service.BillingReportServiceImpl;
import tv.athena.core.axis.AxisProvider;

/** Axis serves IBillingReportService with BillingReportServiceImpl. */
public class IBillingReportService$$AxisBinder implements AxisProvider<IBillingReportService> {
    @Override
    public IBillingReportService buildAxisPoint(Class<IBillingReportService> clazz) {
        return new BillingReportServiceImpl();
    }
}
