package tv.athena.share.api.model

/**
 * 分享的媒体接口
 */
interface ShareMedia
