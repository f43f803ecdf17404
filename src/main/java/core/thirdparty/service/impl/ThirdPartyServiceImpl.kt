package core.thirdparty.service.impl

import tv.athena.thirdparty.api.IThirdPartyService

/** The third-party service that `IThirdPartyService$$AxisBinder` hands out. */
class ThirdPartyServiceImpl : IThirdPartyService
