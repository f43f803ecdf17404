package mt.service.billing;

import mt.proxy.service.BillingPrxoyServiceImpl;
import tv.athena.core.axis.AxisProvider;

/** Axis serves IBillingProxyService with BillingPrxoyServiceImpl (call its init(Context) once at start). */
public class IBillingProxyService$$AxisBinder implements AxisProvider<IBillingProxyService> {
    @Override
    public IBillingProxyService buildAxisPoint(Class<IBillingProxyService> clazz) {
        return new BillingPrxoyServiceImpl();
    }
}
