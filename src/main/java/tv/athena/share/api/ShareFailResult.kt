package tv.athena.share.api

/**
 * Why a share failed: 300001 app not installed, 300004 unsupported content, 300005 cancelled.
 */
class ShareFailResult(val type: FailType, val code: Int, val msg: String) {
    enum class FailType {
        SHARE_ARCH
    }

    override fun toString(): String = "ShareFailResult(type=$type, code=$code, msg=$msg)"
}
