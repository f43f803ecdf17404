package mt.service.web;

import com.dorvarex.lanvivan.webview.WebServiceImpl;
import tv.athena.core.axis.AxisProvider;

/** Axis serves IWebService with WebServiceImpl. */
public class IWebService$$AxisBinder implements AxisProvider<IWebService> {
    @Override
    public IWebService buildAxisPoint(Class<IWebService> clazz) {
        return new WebServiceImpl();
    }
}
