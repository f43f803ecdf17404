/*
 * Bridges named JavaScript calls from a web page to native Android actions: toasts, clipboard
 * access, loading dialogs, the navigation bar, closing the page, launching apps, opening or
 * sharing Facebook links, a share dialog, RSA encryption, request signing and foreground-time
 * queries. The dispatcher invoke matches the method name and passes the JSON parameter string, the
 * optional callback and the bridge to one handler object created when the module is constructed.
 * Each handler parses its parameters with JSONObject and returns a ResultData serialized by
 * JsonUtil. Some handlers also push that same JSON through the callback, and the share dialog
 * reports later through an IShareResult stub. Unknown names, and any Throwable thrown by a
 * handler, end in a result with code -1.
 */
package com.dorvarex.lanvivan.jsapi

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.dorvarex.lanvivan.IShareResult
import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import com.dorvarex.lanvivan.bratadex.hiido.report.HiidoReporter
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import com.dorvarex.lanvivan.bratadex.utils.RsaEncryptor
import com.dorvarex.lanvivan.ramadan.ForegroundTicker
import com.dorvarex.lanvivan.ramadan.PlayTimeTask
import com.dorvarex.lanvivan.setttings.ui.ShareDialogFragment
import com.dorvarex.lanvivan.sharing.target.ShareTargetProvider
import com.dorvarex.lanvivan.utils.ParamMapParser
import com.dorvarex.lanvivan.utils.RequestSigner
import com.dorvarex.lanvivan.webview.bean.ResultData
import com.dorvarex.lanvivan.webview.jsapi.JsApiModule as JsApiBase
import com.dorvarex.lanvivan.webview.jsapi.JsApiModule.JsCallback
import com.dorvarex.lanvivan.webview.jsapi.JsApiModule.JsWebApi
import com.dorvarex.lanvivan.webview.jsapi.JsBridge
import com.dorvarex.lanvivan.webview.urlscheme.JsonUtil
import com.evvara.lulubox.jsapi.model.ProcessOfTask
import java.net.URLEncoder
import java.util.Formatter
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.share.api.IShareListener
import tv.athena.share.api.ShareFailResult
import tv.athena.share.api.ShareProduct
import tv.athena.share.api.ShareApi
import tv.athena.share.api.model.ShareMediaContent
import tv.athena.share.api.model.ShareLinkContent

/**
 * JavaScript interacts with native
 *
 */
class JsApiModule : JsApiBase {

    /**
     * Only asks the bridge to show its progress dialog. The parameter is ignored and the callback
     * is never invoked, so the page gets nothing back but the returned default ResultData.
     */
    private class ShowLoadingDialog : JsWebApi {
        override fun invoke(param: String, callback: JsCallback?, webApi: JsBridge): String {
            val data = ResultData()
            webApi.showProgressDialog()
            return JsonUtil.toJson(data)
        }

    }

    /**
     * Receives the outcome of shareLink. It only logs, so the page is never told whether the
     * Facebook share succeeded or failed.
     */
    private class FacebookShareHandler : IShareListener {
        override fun onShareFail(shareProduct: ShareProduct, shareFailResult: ShareFailResult) {
            FlashLog.logDebug(TAG, " doLinkShare, onShareFail product = " + shareProduct + "  fail = " + shareFailResult)
        }

        override fun onShareSuccess(shareProduct: ShareProduct) {
            FlashLog.logInfo(TAG, " doLinkShare, onShareSuccess product = " + shareProduct + " ")
        }

    }

    private class HideLoadingDialog : JsWebApi {
        override fun invoke(param: String, callback: JsCallback?, webApi: JsBridge): String {
            val data = ResultData()
            webApi.hideProgressDialog()
            return JsonUtil.toJson(data)
        }

    }

    private class SetNavigationBar : JsWebApi {
        override fun invoke(param: String, callback: JsCallback?, webApi: JsBridge): String {
            val data = ResultData()
            // The callback is asserted non-null. A call without one throws here, and the
            // dispatcher turns that into a code -1 result.
            webApi.setNavigationBar(param, callback!!)
            return JsonUtil.toJson(data)
        }

    }

    private class PopViewController : JsWebApi {
        override fun invoke(param: String, callback: JsCallback?, webApi: JsBridge): String {
            val data = ResultData()
            // finish() is called before the callback fires, and the callback and the returned JSON
            // are still delivered to the page afterwards.
            webApi.activity.finish()
            callback?.invokeCallback(JsonUtil.toJson(data))
            return JsonUtil.toJson(data)
        }

    }

    private class LaunchApp : JsWebApi {
        override fun invoke(param: String, callback: JsCallback?, webApi: JsBridge): String {
            val json = JSONObject(param)
            val packageName = json.optString("packageName", "")
            // packageName defaults to an empty string when absent. Any exception from the lookup
            // or from startActivity reaches the dispatcher, which answers with code -1.
            val launchIntent = BasicConfig.getInstance().appContext.packageManager.getLaunchIntentForPackage(packageName)
            // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
            // context rather than from an activity.
            launchIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            BasicConfig.getInstance().appContext.startActivity(launchIntent)
            return JsonUtil.toJson(ResultData())
        }

    }

    private val jumpToFacebook = object : JsWebApi {
        override fun invoke(param: String, callback: JsCallback?, webApi: JsBridge): String {
            val packageManager = webApi.activity.packageManager
            val json = JSONObject(param)
            val url = json.optString("url", "")
            try {
                val facebookPackageName = ShareTargetProvider.FACEBOOK_PACKAGE_NAME
                val packageInfo = packageManager.getPackageInfo(facebookPackageName, 0)
                val versionCode = packageInfo.versionCode
                val FB_ACTION_URL = if (versionCode >= 3_2850) {
                    "fb://facewebmodal/f?href=$url"
                } else {
                    String.format("fb://page/%s", url)
                }
                openUrlInApp(FB_ACTION_URL)
            } catch (e: Exception) {
                openUrl(url)
            }
            // Returns the JSON of an empty string rather than a ResultData, whichever branch ran.
            return JsonUtil.toJson("")
        }

    }

    private val getClipboardString = object : JsWebApi {
        override fun invoke(param: String, callback: JsCallback?, webApi: JsBridge): String {
            val data = ResultData().apply {
                // Reads through the outer instance, which is why this handler is an object
                // expression inside the module rather than a nested class.
                this.data = this@JsApiModule.readClipboardText()
            }
            callback?.invokeCallback(JsonUtil.toJson(data))
            return JsonUtil.toJson(data)
        }

    }

    /**
     * Returns the RSA output of the "value" field unchanged. Unlike the "enc_hdid" branch, it
     * neither URL-encodes the result nor invokes the callback.
     */
    private class Encrypt : JsWebApi {
        override fun invoke(param: String, callback: JsCallback?, webApi: JsBridge): String {
            val json = JSONObject(param)
            val rawValue = json.optString("value", "")
            val encrypted = RsaEncryptor.encrypt(rawValue)
            val data = ResultData().apply { this.data = encrypted }
            return JsonUtil.toJson(data)
        }
    }

    private class ProcessOfTaskHandler : JsWebApi {
        override fun invoke(param: String, callback: JsCallback?, webApi: JsBridge): String {
            val data = ResultData().apply {
                val json = JSONObject(param)
                val packageName = json.optString("packageName", "")
                // Foreground time is requested in minutes and sent as its decimal string, paired
                // with the packageName echoed back from the request.
                val progress = ForegroundTicker.getForegroundTime(TimeUnit.MINUTES).toString()
                this.data = ProcessOfTask(progress, packageName)
            }
            callback?.invokeCallback(JsonUtil.toJson(data))
            return JsonUtil.toJson(data)
        }
    }

    private val getProcessOfTask = ProcessOfTaskHandler()

    private class ShowShareDialog : JsWebApi {
        private class ShareDialogCallback(private val jsCallback: JsCallback?) : IShareResult.Stub(){
            override fun onShareStart(path: String?) {
            }

            // type is 0 when the share went out, else the failure code.
            override fun onShareFinished(packageName: String?, type: Int, path: String?) {
                // Any non-zero type maps to code -1. This callback is the only place the page
                // learns the real share outcome.
                val result = JsonUtil.toJson(if (type == 0) ResultData() else ResultData(-1))
                jsCallback?.invokeCallback(result)
            }
        }

        override fun invoke(param: String, callback: JsCallback?, webApi: JsBridge): String {
            val json = JSONObject(param)
            val imageUrl = json.optString("url", "")
            val title = json.optString("title", "")
            val desc = json.optString("desc", "")
            val shareText = json.optString("shareText", "")
            // The hosting activity must be a FragmentActivity, otherwise the cast throws and the
            // dispatcher answers with code -1. The success returned below only means the dialog
            // was asked to show.
            ShareDialogFragment.launcher.show((webApi.activity as FragmentActivity).supportFragmentManager, 99, imageUrl, title, desc,shareText, ShareDialogCallback(callback))
            return JsonUtil.toJson(ResultData())
        }
    }

    private class StartPluginTask : JsWebApi {
        override fun invoke(param: String, callback: JsCallback?, webApi: JsBridge): String {
            val data = ResultData().apply {
                val json = JSONObject(param)
                val type = json.optString("type", "")
                if (TextUtils.isEmpty(type)) {
                    // This return leaves invoke itself, because apply is inline. With an empty
                    // type, no task starts and the page stays open.
                    return JsonUtil.toJson(ResultData(-1, "", ""))
                }
                // The task is started before the activity finishes, so it is already running when
                // the web page closes.
                PlayTimeTask.startPlayTimeTask()
                webApi.activity.finish()
            }
            return JsonUtil.toJson(data)
        }

    }


    private fun copyText(text: String) {
        val clipboard = BasicConfig.getInstance().appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Writes a plain-text clip, which replaces whatever was on the primary clipboard.
        val clip = ClipData.newPlainText("Label", text)
        clipboard.setPrimaryClip(clip)
    }

    private fun readClipboardText(): String {
        val clipboard = BasicConfig.getInstance().appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val primaryClip: ClipData? = clipboard.primaryClip
        // Only the first clip item is read. No clip, or an item without text, yields an empty
        // string.
        val item = primaryClip?.getItemAt(0)
        return item?.text?.toString() ?: ""
    }

    companion object {
        private const val TAG = "JsApiModule"
    }

    private class ParamSign : JsWebApi {
        override fun invoke(param: String, callback: JsCallback?, webApi: JsBridge): String {
            val data = ResultData().apply {
                val json = JSONObject(param)
                val params = json.optString("params", "")
                // "params" arrives as a string and is parsed into a map by ParamMapParser before
                // RequestSigner signs it. The signature is both returned and sent through the
                // callback.
                this.data = RequestSigner.sign(ParamMapParser.parse(params))
            }
            callback?.invokeCallback(JsonUtil.toJson(data))
            return JsonUtil.toJson(data)
        }
    }

    /**
     * Handler fields are created once during construction. Their position relative to invoke does
     * not matter, because invoke can only run on a fully constructed instance.
     */
    private val paramSign = ParamSign()

    private val launchApp = LaunchApp()
    private val popViewController = PopViewController()
    private val setNavigationBar = SetNavigationBar()

    private val facebookShare = object : JsWebApi {
        override fun invoke(param: String, callback: JsCallback?, webApi: JsBridge): String {
            val json = JSONObject(param)
            val url = json.optString("url", "")
            val shareProduct = ShareProduct.FACEBOOK
            // Reports success as soon as the share is handed to ShareApi. The real outcome reaches
            // only FacebookShareHandler's log.
            shareLink(shareProduct, url, webApi)
            return JsonUtil.toJson(ResultData())
        }
    }

    private val toast: Toast2 = Toast2()
    private val showLoadingDialog = ShowLoadingDialog()

    private val hideLoadingDialog = HideLoadingDialog()

    private val startPluginTask = StartPluginTask()

    private class Toast2 : JsWebApi {
        override fun invoke(param: String, callback: JsCallback?, webApi: JsBridge): String {
            val data = ResultData()

            val activity = webApi.activity
            try {
                val json = JSONObject(param)
                val message = json.optString("msg", "")
                // A missing duration defaults to LENGTH_LONG. Any other value becomes
                // LENGTH_SHORT, so 0, 2 or 5 all give a short toast.
                val duration = json.optInt("duration", Toast.LENGTH_LONG)
                if (activity != null) {
                    Toast.makeText(activity, message, if (duration == Toast.LENGTH_LONG) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
                }
            } catch (exception: Exception) {
                // Reached when the parameter string cannot be parsed. The -1 result is still sent
                // through the callback as well as returned.
                data.code = -1
            }
            val result = JsonUtil.toJson(data)
            callback?.invokeCallback(result)
            return result
        }
    }

    private val copyToClipboard = object : JsWebApi {
        override fun invoke(param: String, callback: JsCallback?, webApi: JsBridge): String {
            val data = ResultData()
            val json = JSONObject(param)
            val text = json.optString("content", "")
            // Empty or missing content is refused with code -1 and leaves the clipboard untouched.
            // Neither path invokes the callback.
            if (TextUtils.isEmpty(text)) {
                return JsonUtil.toJson(ResultData(-1, "", ""))
            }
            this@JsApiModule.copyText(text)
            return JsonUtil.toJson(data)
        }

    }

    private fun openUrl(url: String) {
        try {
            val destinationUri = Uri.parse(url)
            val openLinkIntent = Intent()
            openLinkIntent.action = Intent.ACTION_VIEW
            openLinkIntent.data = destinationUri
            openLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            BasicConfig.getInstance().appContext.startActivity(openLinkIntent)
        } catch (e: Exception) {
            // R.string.uninstalled is used as a format pattern with "Facebook" as its argument,
            // the same message openUrlInApp shows on failure.
            Toast.makeText(BasicConfig.getInstance().appContext, Formatter().format(BasicConfig.getInstance().appContext?.getString(R.string.uninstalled), "Facebook").toString(), Toast.LENGTH_LONG).show()
            e.printStackTrace()
        }
    }

    private fun shareLink(product: ShareProduct, url: String, webApi: JsBridge) {
        val uri = Uri.parse(url)
        val content = ShareLinkContent(uri)
        val mediaContent = ShareMediaContent("#Lulubox", "#Lulubox", content)
        // The activity is cast to AeFragmentActivity for ShareApi.share, and a failed cast ends in
        // the dispatcher's -1 result. The share's title and description are the same fixed tag.
        ShareApi.share(webApi.activity as AeFragmentActivity, product, mediaContent, FacebookShareHandler())
    }

    private fun openUrlInApp(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            BasicConfig.getInstance().appContext.startActivity(intent)
        } catch (ex: Exception) {
            val context = BasicConfig.getInstance().appContext
            val text = Formatter().format(BasicConfig.getInstance().appContext?.getString(R.string.uninstalled), "Facebook").toString()
            Toast.makeText(context, text, Toast.LENGTH_LONG).show()
            ex.printStackTrace()
        }
    }

    /**
     * Method names must match exactly, including case. An unrecognised name falls through the when
     * to the -1 result below, and the callback is not invoked.
     */
    override fun invoke(method: String, param: String, callback: JsCallback?, webApi: JsBridge): String {
        try {
            when (method) {
                "startPluginTask" -> return startPluginTask.invoke(param, callback, webApi)
                "encrypt" -> return encrypt.invoke(param, callback, webApi)
                "enc_hdid" -> {
                    val data = ResultData().apply {
                        val rawValue = HiidoReporter.getHiidoId()
                        val encrypted = RsaEncryptor.encrypt(rawValue)
                        // The Hiido id is RSA-encrypted and then URL-encoded as UTF-8. The result
                        // is both sent through the callback and returned.
                        this.data = URLEncoder.encode(encrypted, "utf-8")
                    }
                    callback?.invokeCallback(JsonUtil.toJson(data))
                    return JsonUtil.toJson(data)
                }
                "paramSign" -> return paramSign.invoke(param, callback, webApi)
                "showShareDialog" -> return showShareDialog.invoke(param, callback, webApi)
                "getProcessOfTask" -> return getProcessOfTask.invoke(param, callback, webApi)
                "getClipboardString" -> return getClipboardString.invoke(param, callback, webApi)
                "toast" -> return toast.invoke(param, callback, webApi)
                "copyToClipboard" -> return copyToClipboard.invoke(param, callback, webApi)
                "jumpToFacebook" -> return jumpToFacebook.invoke(param, callback, webApi)
                "popViewController" -> return popViewController.invoke(param, callback, webApi)
                "launchApp" -> return launchApp.invoke(param, callback, webApi)
                "setNavigationBar" -> return setNavigationBar.invoke(param, callback, webApi)
                "facebookShare" -> return facebookShare.invoke(param, callback, webApi)
                "showLoadingDialog" -> return showLoadingDialog.invoke(param, callback, webApi)
                "hideLoadingDialog" -> return hideLoadingDialog.invoke(param, callback, webApi)
            }
        } catch (e: Throwable) {
            // Any Throwable raised in a handler is logged here instead of reaching the bridge.
            // This includes JSON parse errors, null assertions and failed activity casts.
            FlashLog.logDebugWithThrowable(TAG, "", e)
        }
        return JsonUtil.toJson(ResultData(-1, "", ""))
    }

    private val encrypt = Encrypt()
    private val showShareDialog = ShowShareDialog()

    override fun moduleName(): String = "ui"

    override fun release() {
    }
}
