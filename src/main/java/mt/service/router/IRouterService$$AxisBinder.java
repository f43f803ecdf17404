package mt.service.router;

import mt.router.RouterServiceImpl;
import tv.athena.core.axis.AxisProvider;

/** Axis serves IRouterService with RouterServiceImpl. */
public class IRouterService$$AxisBinder implements AxisProvider<IRouterService> {
    @Override
    public IRouterService buildAxisPoint(Class<IRouterService> clazz) {
        return new RouterServiceImpl();
    }
}
