package tv.athena.thirdparty.api

/** Why a third-party sign-in failed: where ([failType]), its [code] and [message]. */
class ThirdPartyFailResult(val failType: FailType, val code: Int, val message: String) {
    enum class FailType {
        /** The platform's SDK reported the failure. */
        THIRDPARTY_SDK
    }

    override fun toString(): String = "ThirdPartyFailResult($failType, $code, $message)"
}
