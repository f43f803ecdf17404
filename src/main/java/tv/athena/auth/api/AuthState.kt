package tv.athena.auth.api

/**
 * State values run 0 to 3 in declaration order.
 */
enum class AuthState(val state: Int) {
    /** 未登录状态*/
    NOTLOGIN(0),
    /** 去login*/
    LOGINING(1),
    /** status返回成功*/
    SUCCESS(2),
    /** 登录失败*/
    FAIL(3)
}
