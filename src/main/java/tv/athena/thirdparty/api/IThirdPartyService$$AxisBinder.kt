/*
 * Supplies ThirdPartyServiceImpl as the IThirdPartyService implementation, creating a new instance
 * on each buildAxisPoint call.
 */
package tv.athena.thirdparty.api

import core.thirdparty.service.impl.ThirdPartyServiceImpl
import tv.athena.core.axis.AxisProvider

public class `IThirdPartyService$$AxisBinder` : AxisProvider<IThirdPartyService> {

    override fun buildAxisPoint(clazz: Class<IThirdPartyService>): IThirdPartyService {
        return ThirdPartyServiceImpl()
    }
}
