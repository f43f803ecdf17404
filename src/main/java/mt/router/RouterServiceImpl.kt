/*
 * Routes app links by the action parameter of the URL, handing the request to a material service
 * or a web service. Only an action that is present but not recognised falls through to jump, which
 * turns the URI path into an ARouter route and its query pairs into string extras. isRouterScheme
 * separately decides whether a URL belongs to this router by its scheme and authority. Services
 * are looked up through Axis, and the call is skipped when a service is absent.
 */
package mt.router

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import tv.athena.annotation.ServiceRegister
import mt.service.router.IRouterService
import mt.service.template.IMaterialService
import mt.service.web.IWebService
import mt.util.StringUtil
import mt.util.UrlStringUtils
import tv.athena.core.axis.Axis
import tv.athena.klog.api.KLog
import java.net.URI
import java.net.URISyntaxException
import java.util.HashMap

/**
 * Desc 路由
 */
@ServiceRegister
class RouterServiceImpl() : IRouterService {

    companion object {
        private var TAG = "ArouterServiceImpl"
    }

    override fun init(context: Context) {

    }


    /**
     * A string that fails URI parsing is only logged, so callers get no error back.
     */
    override fun jump(url: String?) {
        try {
            jump(URI(url))
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            KLog.error("NavigationUtils", "url is not valid")
        }
    }

    override fun jump(uri: URI) {
        try {
            val path = uri.path
            val query = uri.query ?: ""
            val paramsMap: MutableMap<String, String> = HashMap()
            // Each piece is split on its first "=" only, e.g. "a=1&b=x=y&c" gives a to 1, b to x=y
            // and c to an empty string. Empty pieces from "&&" are skipped, and a repeated key
            // keeps its last value.
            val queryArray = query.split("&")
            for (i in queryArray.indices) {
                if (!StringUtil.isEmpty(queryArray[i])) {
                    val key: String = queryArray[i].split("=", limit = 2)[0]
                    paramsMap[key] = queryArray[i].split("=", limit = 2).getOrElse(1) { "" }
                }
            }
            val postcard = ARouter.getInstance().build(path)
            for ((key, value) in paramsMap) {
                postcard.withString(key, value)
            }
            // Navigation uses the application context, not a caller context, and any exception
            // from building or navigating is caught and logged below.
            postcard.navigation(BasicConfig.getInstance().appContext)
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.error("NavigationUtils", "jump fail, msg=${e.localizedMessage}")
        }
    }

    override fun isRouterScheme(context: Context, url: String): Boolean {
        if (!TextUtils.isEmpty(url)) {
            val uri = Uri.parse(url)
            val scheme = uri.scheme
            val authority = uri.authority
            if ("router.app.example".equals(authority, ignoreCase = true) || "appscheme".equals(scheme, ignoreCase = true) && "www.app.example".equals(authority, ignoreCase = true)) {
                return true
            }
        }
        return false

    }


    override fun navigation(context: Context, url: String) {
        var resolveLocal = true
        val urlParams: Map<String, String> = UrlStringUtils.urlrequest(url)
        for ((key, value) in urlParams) {
            KLog.info(TAG, "key = $key, value = $value")
        }
        // With no action parameter nothing is opened. tab and template likewise only clear
        // resolveLocal, so only an unknown action value reaches jump.
        if (!urlParams.isEmpty() && urlParams.containsKey("action")) {
            when (urlParams["action"]) {
                "tab" -> {
                    resolveLocal = false
                }
                "showIntro" -> {
                    val get = urlParams.get("bi_id") ?: ""
                    // The id is bi_id followed by bid, e.g. bi_id 12 and bid 34 give 1234.
                    val tid = get + (urlParams.get("bid") ?: "")
                    Axis.getService(IMaterialService::class.java)?.showIntro(tid, context)
                    resolveLocal = false
                }
                "domake" -> {
                    val tid = (urlParams.get("bi_id")
                            ?: "") + (urlParams.get("bid") ?: "")
                    val position = (urlParams.get("position")
                            ?.toIntOrNull() ?: 0)
                    val tabtype = urlParams.get("tabtype") ?: ""
                    // Missing or non-numeric values fall back to position 0, from 99 and pushId
                    // -1.
                    val from = (urlParams.get("from")
                            ?.toIntOrNull() ?: 99)
                    val pushId = (urlParams.get("pushId")
                            ?.toLongOrNull() ?: -1L)
                    Axis.getService(IMaterialService::class.java)?.domake(tid, mutableMapOf<String, Any>("bi_id" to tid, "position" to position, "from" to from, "tabtype" to tabtype, "pushId" to pushId))
                    resolveLocal = false
                }
                "template" -> {
                    resolveLocal = false
                }
                "web" -> {
                    val tid = urlParams.get("url") ?: ""
                    val title = urlParams.get("title") ?: ""
                    resolveLocal = false
                    Axis.getService(IWebService::class.java)
                            ?.gotoWebView(context, tid, title)
                }
            }
        } else {
            resolveLocal = false
        }
        if (resolveLocal) {
            jump(url)
        }
    }

}
