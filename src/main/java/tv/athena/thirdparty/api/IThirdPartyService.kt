package tv.athena.thirdparty.api

/**
 * ThirdParty标准接口
 */
public interface IThirdPartyService {

}
