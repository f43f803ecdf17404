package mt.service.abtest;

import mt.router.ArouterServiceImpl;
import tv.athena.core.axis.AxisProvider;

/** Axis serves IArouterService with ArouterServiceImpl. */
public class IArouterService$$AxisBinder implements AxisProvider<IArouterService> {
    @Override
    public IArouterService buildAxisPoint(Class<IArouterService> clazz) {
        return new ArouterServiceImpl();
    }
}
