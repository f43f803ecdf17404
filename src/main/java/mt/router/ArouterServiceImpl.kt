/*
 * Turns URLs into in-app navigation through ARouter, and is registered as the IArouterService
 * implementation. init has to run first: it sends ARouter's logging to KLog, registers the route
 * tables and initialises ARouter. navigation reads an "action" argument and either hands off to
 * the web or material service or builds an ARouter postcard with typed extras for a fixed route.
 * An action it does not recognise falls back to jump, which uses the URI path as the route and
 * passes every query pair as a string extra. isARouterScheme only checks whether a URL has one of
 * two scheme and authority pairs, and it routes nothing.
 */
package mt.router

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.DefaultLogger
import java.net.URI
import java.net.URISyntaxException
import mt.service.abtest.IArouterService
import mt.service.template.IMaterialService
import mt.service.web.IWebService
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import mt.util.StringUtil
import mt.util.UrlStringUtils
import tv.athena.annotation.ServiceRegister
import tv.athena.core.axis.Axis
import tv.athena.klog.api.KLog

@ServiceRegister
class ArouterServiceImpl : IArouterService {
    companion object {
        private const val TAG = "ArouterServiceImpl"
    }

    override fun init(context: Context) {
        val start = System.currentTimeMillis()
        Log.i(TAG, "BuildConfig.IS_DEBUG_PACKAGE = ${BuildConfig.IS_DEBUG_PACKAGE}")
        // The logger is set before ARouter.init, so log output from init itself already goes
        // through KLog; monitor messages are logged under the fixed tag ARouterMonitor.
        ARouter.setLogger(object : DefaultLogger("ARouter") {
            override fun debug(tag: String, message: String) {
                KLog.w(tag, message)
            }

            override fun info(tag: String, message: String) {
                KLog.i(tag, message)
            }

            override fun error(tag: String, message: String) {

                KLog.e(tag, message)
            }

            override fun monitor(message: String) {
                KLog.i("ARouterMonitor", message)
            }

            override fun warning(tag: String, message: String) {
                KLog.d(tag, message)
            }
        })
        // ARouter.init takes an Application, so if the application context is any other type, both
        // route registration and ARouter initialisation are skipped.
        if (context.applicationContext is Application) {
            KLog.i(TAG, "ARouter.init")
            RouteTables.register()
            ARouter.init(context.applicationContext as Application)
        }
        val end = System.currentTimeMillis()
    }

    override fun jump(url: String?) {
        try {
            // An unparsable string throws URISyntaxException, which is logged here and never
            // reaches the caller.
            val uri = URI(url)
            jump(uri)
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            KLog.e("NavigationUtils", "url is not valid")
        }
    }

    override fun jump(uri: URI) {
        try {
            val uriPath = uri.path
            // A URI with no query gives an empty string, so the loop below sees one empty token
            // and adds no extras.
            val query: String = uri.query ?: "" //获取uri里面的参数
            //解析并封装参数
            val nvMap = HashMap<String, String>()
            for (strOP in query.split("&")) {
                if (StringUtil.isEmpty(strOP)) {
                    continue
                }
                // The split happens only at the first '=', so values may contain '='. For
                // "a=1&b=x=y&c" the map is {a:"1", b:"x=y", c:""}, and for a repeated key the last
                // value wins.
                val npArr = strOP.split("=", limit = 2)
                nvMap.put(npArr.get(0), npArr.getOrElse(1) { "" })
            }
            // 跳转并携带参数
            val postcard = ARouter.getInstance().build(uriPath)
            for (key in nvMap.keys) {
                postcard.withString(key, nvMap[key])
            }
            // Navigation uses the application context rather than an activity; any failure, such
            // as a URI with no path, is logged and swallowed by the catch below.
            postcard.navigation(BasicConfig.getInstance().appContext)
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e("NavigationUtils", "jump fail, msg=" + e.localizedMessage)
        }

    }

    override fun navigation(activity: Activity, url: String) {
        var shouldRouternav = true
        val arguments = UrlStringUtils.urlrequest(url)
        for ((key, value) in arguments) {
            KLog.d(TAG, "key = $key, value = $value")
        }

        // With no arguments or no "action" the method returns without the jump fallback, so a
        // plain route URL with no action is never navigated here.
        if (arguments.isEmpty() || !arguments.containsKey("action")) {
            return
        }

        when (arguments["action"]) {
            "web" -> {
                var url = arguments["url"] ?: ""
                var title = arguments["title"] ?: ""

                val service =
                    Axis.getService(IWebService::class.java)
                if (service != null) {
                    service.gotoWebView(activity, url, title)
                }
                shouldRouternav = false
            }
            "showIntro" -> {
                val biId = arguments["bi_id"] ?: ""
                val bid = arguments["bid"] ?: ""
                // The intro id is bi_id followed by bid, so bi_id "12" and bid "34" give "1234"; a
                // missing part adds nothing.
                val biuBId = biId + bid

                val service =
                    Axis
                        .getService(IMaterialService::class.java)
                if (service != null) {
                    service.showIntro(biuBId, activity)
                }
                shouldRouternav = false
            }
            "domake" -> {
                var biId = arguments["bi_id"] ?: ""
                var bid = arguments["bid"] ?: ""
                // A position or from that is absent or not numeric becomes 0 or 99; for example,
                // position "abc" gives 0.
                var pos = arguments["position"] ?: "0"
                var tabType = arguments["tabtype"] ?: ""
                var from = arguments["from"] ?: "99"
                // pushId is added only if it parses as a Long, so "abc" leaves the extra out
                // entirely.
                var pushId = arguments["pushId"]?.toLongOrNull()
                var biuBId = biId + bid
                val postcard = ARouter.getInstance().build("/templatelist/domake").withString("bi_id", biuBId)
                    .withInt("position", pos.toIntOrNull() ?: 0).withInt("from", from.toIntOrNull() ?: 99).withString("tabtype", tabType)
                pushId?.also {
                    postcard.withLong("pushId", it)
                }
                postcard.navigation(activity)
                shouldRouternav = false
            }
            "template" -> {
                // type stays a string extra and defaults to "-1" when absent.
                var type = arguments["type"] ?: "-1"
                var title = arguments["title"] ?: ""
                var tips = arguments["tips"] ?: ""
                var pushId = arguments["pushId"]?.toLongOrNull()
                val postcard = ARouter.getInstance().build("/themetemplate/template").withString("type", type)
                    .withString("title", title).withString("tips", tips)
                pushId?.also {
                    postcard.withLong("pushId", it)
                }
                postcard.navigation(activity)
                shouldRouternav = false
            }
            "tab" -> {
                var from = arguments["from"] ?: "99"
                var title = arguments["title"] ?: ""
                // Unlike the template action, type is attached only when present, with no default.
                var type = arguments["type"]
                var pushId = arguments["pushId"]?.toLongOrNull()

                               val postcard = ARouter.getInstance().build("/templatelist/tab").withInt("from", from.toIntOrNull() ?: 99)
                .withString("title", title)
                type?.also {
                    postcard.withString("type", it)
                }
                pushId?.also {
                    postcard.withLong("pushId", it)
                }
                postcard.navigation(activity)
                shouldRouternav = false

            }
        }

        // This is reached only for an action not matched above, and the whole original URL is
        // retried through jump.
        if (shouldRouternav) {
            jump(url)
        }
    }

    override fun isARouterScheme(context: Context, url: String): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }
        val uri = Uri.parse(url)
        val scheme = uri.scheme ?: return false
        val path = uri.authority
        if ("arouter".equals(scheme, true)) {
            if ("router.app.example".equals(path, true)) {
                return true
            }
        }
        if ("biugo".equals(scheme, true)) {
            if ("app.host.example".equals(path, true)) {
                return true
            }
        }
        return false
    }
}
