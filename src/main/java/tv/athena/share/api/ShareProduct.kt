package tv.athena.share.api

/**
 * Share targets; key names the target in the share statistics.
 */
enum class ShareProduct(val key: String) {
    WHATSAPP("whatsapp"),
    MESSENGER("messenger"),
    FACEBOOK("facebook"),
    TWITTER("twitter"),
    LINE("line"),
    WECHAT_FRIENDS("wechatfriends"),
    WECHAT_MOMENTS("wechatmoments"),
    WECHAT_FAVORITE("wechatfavorite"),
    WEIBO("weibo"),
    QQ("qq"),
    QZONE("qzone"),
    REDDIT("reddit"),
    INSTAGRAM("instagram"),
    SNAPCHAT("snapchat"),
    DINGDING("dingding"),
    APP("app"),
    SYSTEM("system"),
    COPY("copy"),
    VK("vk")
}
