/*
 * Works out the app's distribution channel name. rawChannel reads it through ChannelUtil, using
 * the application context from BasicConfig. channel then turns the placeholder digit runs back
 * into '_' and '-' and maps a few short names to their suffixed forms.
 */
package com.dorvarex.lanvivan.bratadex.utils

import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import tv.athena.util.ChannelUtil

object ChannelNames {

    val NineAppsInt:String = "9apps_int"
    val AptoideInt:String  = "aptoide_int"
    val OfficialAds:String = "official-ads"
    val UptodownInt:String = "uptodown_int"
    val Official:String = "official"         // 官方渠道
    val XiaoMiInt:String = "xiaomiglobal_int" // 官方小米渠道
    val VivoInt:String = "vivoglobal_int"    // 官方vivo渠道
    val OppoInt:String = "oppo_int"          // 官方oppo渠道
    val Underline:String = "11111"           // 下划线
    val Separationline:String = "22222"      //  中划线

    /**
     * 将渠道中的占位符还原为下划线和中划线
     */
    val channel: String
        get() {
            var realChannel = rawChannel
            if (realChannel.contains(Underline)) {
                realChannel = realChannel.replace(Underline, "_")
            }
            if (realChannel.contains(Separationline)) {
                realChannel = realChannel.replace(Separationline, "-")
            }
            // Matching runs after the placeholder swap. For example, raw "9apps" gives
            // "9apps_int", and "xiaomiglobal11111int" becomes "xiaomiglobal_int", which has no
            // mapping and is returned as is.
            return when (realChannel) {
                "9apps" -> NineAppsInt
                "officialAds" -> OfficialAds
                "uptodown" -> UptodownInt
                "aptoide" -> AptoideInt
                else -> realChannel
            }
        }

    val rawChannel: String
        get() = ChannelUtil.getChannel(BasicConfig.getInstance().appContext)
}
