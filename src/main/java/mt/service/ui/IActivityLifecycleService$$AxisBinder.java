package mt.service.ui;

import com.lanvivan.ads.impl.util.ActivityLifecycleServiceImpl;
import tv.athena.core.axis.AxisProvider;

/** Axis serves IActivityLifecycleService with ActivityLifecycleServiceImpl. */
public class IActivityLifecycleService$$AxisBinder implements AxisProvider<IActivityLifecycleService> {
    @Override
    public IActivityLifecycleService buildAxisPoint(Class<IActivityLifecycleService> clazz) {
        return new ActivityLifecycleServiceImpl();
    }
}
