package tv.athena.thirdparty.api

/** The third-party sign-in platforms. */
enum class ThirdPartyProduct {
    FACEBOOK
}
