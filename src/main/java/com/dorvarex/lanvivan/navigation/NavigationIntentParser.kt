/*
 * Turns links that use the "lanvivan" scheme into actions inside an activity, and turns FCM
 * payload JSON into NotifyInfo objects with a shared Gson instance. routeClick uses the URI
 * authority as the module and the path as the page: web/webview opens a page, game/gameDetail
 * changes the id of an open detail fragment, and game/appStore opens the app market. Links it does
 * not recognize do nothing.
 */
package com.dorvarex.lanvivan.navigation

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.lanvivan.ads.event.ChangeTabEvent
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dorvarex.lanvivan.bratadex.rxbus.RxBus
import com.dorvarex.lanvivan.bratadex.utils.AppUtils
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import com.dorvarex.lanvivan.home.ui.GameDetailFragment
import com.dorvarex.lanvivan.push.NotifyInfo
import com.dorvarex.lanvivan.webview.WebLauncher

/**
 * 主要处理跳转链接
 */
object NavigationIntentParser {

    private const val TAG = "NavigationIntentParser"
    private const val MODULE_GAME = "game"
    private const val PATH_GAME_DETAIL = "/gameDetail"            //游戏详情页
    private const val PATH_GAME_APP_STORE = "/appStore"             //跳转应用市场

    private const val MODULE_WEB = "web"
    private const val PATH_WEB_WEB_VIEW = "/webview"  //web 中打开内部网网页:跳转webview

    private const val MODULE_VIDEO = "/video"
    private const val MODULE_PARAM_VIDEOID = "videoId"

    /**
     * Built once in init with serializeNulls, which changes only how objects are written to JSON,
     * not how they are parsed.
     */
    var gson: Gson

    init {
        val builder = GsonBuilder()
        builder.serializeNulls()
        gson = builder.create()
    }

    /**
     * Reads the notification text of an FCM push: the "payload" data value is the JSON of a
     * [NotifyInfo]. Text that is not such JSON gives null.
     */
    fun parseNotifyInfo(payload: String?): NotifyInfo? {
        // Null and empty payloads return here, before Gson is called.
        if (payload.isNullOrEmpty()) return null
        return try {
            gson.fromJson(payload, NotifyInfo::class.java)
        } catch (e: Exception) {
            // Malformed JSON throws a parsing exception, which becomes null here, so callers only
            // need to check for null.
            null
        }
    }

    /**
     * The scheme comparison is case-sensitive, and a null uri gives false.
     */
    fun isLanvivanScheme(uri: Uri?): Boolean = uri?.let { it.scheme == "lanvivan" } ?: false

    @Suppress("NAME_SHADOWING")
    fun routeClick(fragmentActivity: FragmentActivity, uri: Uri) {
        try {
            val path = uri.path
            val module = uri.authority
            FlashLog.logInfo(TAG,"path = $path   authority = $module")
            when (module) {
                MODULE_WEB -> {
                    when {
                        path != null && path == PATH_WEB_WEB_VIEW -> {
                            // The tab event is posted even when the url parameter is missing and
                            // no page is launched.
                            RxBus.getDefault().post(ChangeTabEvent(2))
                            uri.getQueryParameter("url")?.let {
                                WebLauncher.launchWebPage(
                                    fragmentActivity,
                                    it
                                )
                            }
                        }
                    }
                }

                MODULE_GAME -> {
                    when (path) {
                        PATH_GAME_DETAIL -> {
                            uri.getQueryParameter("id")?.let {
                                // Only a GameDetailFragment already added under its tag is
                                // updated; otherwise the id is ignored.
                                val fragment = fragmentActivity.supportFragmentManager.findFragmentByTag(GameDetailFragment.getFragmentTag())
                                if (fragment is GameDetailFragment)
                                    fragment.setGameId(it)
                            }
                        }

                        PATH_GAME_APP_STORE -> {
                            uri.getQueryParameter("packageName")?.let {
                                AppUtils.Companion.openAppStore(fragmentActivity, it, "", "")
                            }
                        }
                    }
                }
            }
        } catch (th: Throwable) {
            // Any Throwable from parsing or navigation is logged at debug level and swallowed, so
            // a bad link never reaches the caller.
            FlashLog.logDebugWithThrowable(TAG, "", th)
        }
    }
}
