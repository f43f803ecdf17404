package tv.athena.http.api

import tv.athena.core.axis.AxisProvider
import tv.athena.http.HttpServiceImpl

public class `IHttpService$$AxisBinder` : AxisProvider<IHttpService> {

    /**
     * Each call returns a new HttpServiceImpl; they share one client and one base-url config.
     */
    override fun buildAxisPoint(clazz: Class<IHttpService>): IHttpService {
        return HttpServiceImpl()
    }
}
