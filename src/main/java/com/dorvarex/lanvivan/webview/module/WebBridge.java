/*
 * Connects script in a WebView to registered JsApiModule instances. invoke, exposed through
 * @JavascriptInterface, takes a module name, method, parameter text and an optional callback name;
 * ModuleManager finds the module, which answers by its return value or later through a JsCallback.
 * A callback runs by posting a javascript: URL to the main thread; that URL calls
 * window.YYApiCore.invokeWebMethod with the callback name and the parsed result. The WebView and
 * JsBridge are held weakly, so once the WebView is collected callbacks do nothing, and once the
 * JsBridge is collected modules get a null handler. release removes the "AndroidJSInterfaceV2"
 * interface and releases all modules.
 */
package com.dorvarex.lanvivan.webview.module;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dorvarex.lanvivan.webview.bean.ResultData;
import com.dorvarex.lanvivan.webview.jsapi.JsApiModule;
import com.dorvarex.lanvivan.webview.jsapi.JsBridge;
import com.dorvarex.lanvivan.webview.urlscheme.JsonUtil;

import java.lang.ref.WeakReference;

import tv.athena.klog.api.KLog;

public class WebBridge {

    private WeakReference<WebView> webViewRef = null;   // 当前使用的WebView引用
    private WeakReference<JsBridge> handlerRef = null;
    private ModuleManager moduleManager = new ModuleManager();  // 模块管理类，各个功能块通过模块来进行管理。
    private Handler mainHandler = new Handler(Looper.getMainLooper());  // 主线程，执行JS脚本

    public WebBridge(WebView webView, JsBridge handler) {
        super();

        if (webView != null) {
            webViewRef = new WeakReference<>(webView);
        }
        if (handler != null) {
            handlerRef = new WeakReference<>(handler);
        }

    }

    // 创建回调函数
    private JsApiModule.JsCallback createCallback(final String callbackFromWeb) {
        // A null or empty callback name means the page wants no reply, so the module receives a
        // null JsCallback.
        if (callbackFromWeb == null || callbackFromWeb.length() <= 0) {
            return null;
        }

        return new JsApiModule.JsCallback() {
            @Override
            public void invokeCallback(final String jsonArg) {
                dispatchCallback(callbackFromWeb, jsonArg);
            }
        };
    }

    // 通过js执行回调函数
    private void evaluateJs(String callback, String params) {
        if (webViewRef != null) {
            final WebView webView = webViewRef.get();
            if (webView != null) {
                // WebView.loadUrl must run on the main thread; posting lets invokeCallback be
                // called from any thread.
                mainHandler.post(() -> {
                    try {
                        // params is the JSON text; it goes into JSON.parse(...) as an escaped JS
                        // string literal, so quotes and newlines in the data survive.
                        String jsUrl = String.format("javascript:try{window.YYApiCore.invokeWebMethod(%s,JSON.parse(%s))}catch(e){if(console)console.log(e)}",
                                toJsStringLiteral(callback), toJsStringLiteral(params));
                        webView.loadUrl(jsUrl);
                    } catch (Exception e1) {
                        KLog.d("JavaScriptInterface", "", e1);
                    }

                });

            }
        }
    }

    // 将字符串转换为JS字符串字面量
    private static String toJsStringLiteral(String value) {
        // Gson writes the value as a quoted, escaped JSON string, which is also a valid JS
        // literal; a null value becomes the bare text null, so JSON.parse(null) yields null. % is
        // replaced because the javascript: text is loaded as a URL, where % starts an escape.
        return JsonUtil.toJson(value).replace("%", "\\u0025");
    }

    // 分派执行回调
    private void dispatchCallback(final String callback, final String response) {
        evaluateJs(callback, response);
    }


    // 注册模块
    public void registerModule(JsApiModule module) {
        moduleManager.registerModule(module);
    }

    // 通知所有的模块注销使用
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void release() {
        // Remove jsInterface method
        if (webViewRef != null) {
            final WebView webView = webViewRef.get();
            if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.removeJavascriptInterface("AndroidJSInterfaceV2");
            }
        }

        // Release all registered module
        if (moduleManager != null) {
            moduleManager.releaseAll();
        }
    }

    @JavascriptInterface
    public String invoke(String moduleName, String method, String paramObject, String callbackFromWeb) {
        try {
            JsApiModule module = moduleManager.getModule(moduleName);

            if (module != null) {
                JsBridge handler = handlerRef != null ? handlerRef.get() : null;
                // The handler is null if none was given or it was already collected; the module's
                // return string goes straight back to the calling script.
                return module.invoke(method, paramObject, createCallback(callbackFromWeb), handler);
            }

        } catch (Throwable e) {
            KLog.d("JavaScriptInterface", "invoke module = " + moduleName + ", name = " + method + ", parameters = "
                    + paramObject + ", error happen e = " + e, e);
        }
        // An unknown module name and any thrown error both end here, returning a ResultData with
        // code -1 serialized as JSON.
        return JsonUtil.toJson(new ResultData(-1, "",""));
    }

}
