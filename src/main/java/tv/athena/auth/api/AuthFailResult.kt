/*
 * Holds the details of a failed auth attempt and folds its fail type and raw code into one result
 * code. getResultCode adds factor times the fail type's number to a reduced form of the raw code.
 * toString prints both the raw fields and that derived value.
 */
package tv.athena.auth.api

class AuthFailResult {
    /**
     * 错误码类型
     */
    private lateinit var failType: FailType

    /**
     * 错误码
     */
    private var code: Int = 0

    private var description: String = ""

    private var factor: Int = 0

    /**
     * 比-1小的 错误码
     */
    private var negative: Int = 0

    /**
     * 结果码
     * 代表了当次登录的 错误码类型 + 错误码
     */
    fun getResultCode(): Int {
        // failType must be assigned first, because reading an unset lateinit property throws;
        // toString also calls this.
        return computeCode() + computeTypeCode()
    }

    /**
     * Example with factor 100: failType SERVICE_SERVER (2) and code 404 give 404 rem 100 = 4, plus
     * 200, so the result is 204.
     */
    private fun computeCode(): Int {
        return when {
            // Negative codes are measured from negative, so negative 0 and code -3 give 3.
            code < 0 -> negative - code
            code == 1 -> 0
            else -> code.rem(factor)
        }
    }

    private fun computeTypeCode(): Int {
        return factor * failType.type
    }

    override fun toString(): String {
        return "AuthFailResult(failType=$failType, code=$code, description='$description', resultCode=${getResultCode()}, nagative=$negative)"
    }

    /**
     * 返回码
     */
    enum class FailType(val type: Int) {
        /** 未知 */
        UNKNOWN(-1),
        /** 成功 */
        SUCCESS(0),
        /** service_SDK error*/
        SERVICE_SDK(1),
        /** service_SERVER error*/
        SERVICE_SERVER(2),
        /** 用户自己SDK error*/
        AUTH_SDK(3),
        /** 用户自己SERVER error*/
        AUTH_SERVER(4),
        /** Auth依赖注册失败 */
        AUTH_ARCH(9),
        /** 本地校验失败 */
        AUTH_LOCAL(10),
        /** thirdparty_SDK error*/
        THIRDPARTY_SDK(11),
        /** thirdparty_SERVER error*/
        THIRDPARTY_ARCH(12),
        /** 业务相关错误*/
        BUSINESS(13),
        /** bind_SDK error*/
        BIND_SDK(18),
        /** bind_SERVER error*/
        BIND_ARCH(19)
    }

    object Codes

    companion object Singleton
}
