package tv.athena.thirdparty.api

/**
 * 排队获取侦听
 */
public interface IThridPartyTakeANumberListener{

}
