package core.thirdparty.service.impl

import tv.athena.thirdparty.api.IThirdPartyService

/** IThirdPartyService has no members yet; this is what Axis hands out for it. */
class ThirdPartyServiceImpl : IThirdPartyService
