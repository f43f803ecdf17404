package tv.athena.thirdparty.api

import androidx.annotation.NonNull

/**
 * 第三方服务侦听
 */
public interface IThirdPartyListener {

    /**
     * 鉴权成功
     *
     * @param product 平台类型
     * @param userInfo 用户信息
     **/
    public fun onSuccess(@NonNull product: ThirdPartyProduct, @NonNull userInfo: ThirdPartyLoginResult)

    /**
     * 操作取消
     *
     * @param product 平台类型
     **/
    public fun onCancel(@NonNull product: ThirdPartyProduct)

    /**
     * 操作失败
     *
     * @param product 平台类型
     * @param result 失败结果
     * @param throwable 错误堆栈
     **/
    public fun onFailure(@NonNull product: ThirdPartyProduct, @NonNull result: ThirdPartyFailResult, @NonNull throwable: Throwable)
}
