package mt.service.billing;

import mt.playbilling.service.PlayBillingServiceImpl;
import tv.athena.core.axis.AxisProvider;

/** Axis serves IPlayBillingService with PlayBillingServiceImpl. */
public class IPlayBillingService$$AxisBinder implements AxisProvider<IPlayBillingService> {
    @Override
    public IPlayBillingService buildAxisPoint(Class<IPlayBillingService> clazz) {
        return new PlayBillingServiceImpl();
    }
}
