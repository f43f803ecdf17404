/*
 * Hosts a WebView inside a pull-to-refresh layout, configures it from a feature bit mask passed in
 * the fragment arguments, and relays page events, load progress and picked or cropped images
 * between native code and page JavaScript. newInstance stores the https-upgraded start URL and the
 * mask; onCreateView inflates the views and applies the mask; onActivityCreated then applies
 * settings, binds the JS bridges and installs both clients; onResume loads the start URL when no
 * current URL is known yet. currentUrl is shared state: loads, navigation callbacks and restored
 * state write it, and refresh and activity results reuse it. Image results are encoded on
 * ScheduledExecutor, then posted back through mainHandler and injected into the page as
 * javascript: URLs.
 */
package com.dorvarex.lanvivan.webview.client;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref;
import com.dorvarex.lanvivan.webview.AppRes;
import com.dorvarex.lanvivan.webview.baseui.LoadingDialog;
import com.dorvarex.lanvivan.webview.flags.BitFlags;
import com.dorvarex.lanvivan.webview.jsapi.JsApiModule;
import com.dorvarex.lanvivan.webview.jsapi.JsBridge;
import com.dorvarex.lanvivan.webview.jsapi.ModuleRegistry;
import com.dorvarex.lanvivan.webview.jsapi.UserAgentInfo;
import com.dorvarex.lanvivan.webview.module.WebBridge;
import com.dorvarex.lanvivan.webview.urlscheme.ImageBase64Encoder;
import com.dorvarex.lanvivan.webview.urlscheme.ScheduledExecutor;
import com.dorvarex.lanvivan.webview.urlscheme.UrlSchemeRewriter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.athena.klog.api.KLog;
import tv.athena.util.FP;
import tv.athena.util.NetworkUtils;

/**
 * web模块
 *
 */
public class WebViewFragment extends Fragment implements WebViewMarker {

    /** Bridge  */
    private WebBridge jsBridge;

    /**
     * Replaced on each onCreateView and set to null in onDestroy; most methods return early when
     * it is null, so calls made before the view exists or after destruction do nothing.
     */
    private WebView webView;
    /**
     * Tapping it reloads only when the network is available; otherwise it shows a network-error
     * toast.
     */
    private View    reloadView;
    /**
     * Shown by onReceivedError only while the network is unavailable, and hidden again by
     * onPageStarted on the next load.
     */
    private View    errorView;

    /** this page flags */
    private final BitFlags features = new BitFlags();

    /** 默认支持下拉刷新 */
    private boolean pullEnabled = true;
    private View rootView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Read in onCreate; holds "load_url" and "web_view_feature" as written by newInstance.
     */
    private Bundle args;
    /**
     * Passed to WebBridge when bindJsInterface runs and called on every progress change, so
     * setProgressCallback has to run before onActivityCreated.
     */
    private JsBridge       progressCallback;
    /**
     * Last URL loaded or navigated to; refresh, request code 7100 and onResume reuse it.
     */
    private String         currentUrl;
    /**
     * Receives the picked Uri, or null, when request code 2001 returns.
     */
    private ValueCallback<Uri> fileCallback;
    private PageEventListener webEventListener;
    private LoadingDialog loadingDialog;
    private DownloadListener downloadListener;
    private WebViewClient webViewClient;
    private WebChromeClient chromeClient;
    /**
     * Decides whether onReceivedSslError proceeds or cancels; it starts false, so an SSL error
     * cancels the load.
     */
    private boolean acceptSslErrors = false;
    /**
     * Bound to the main looper so results computed on ScheduledExecutor can reach the WebView on
     * the UI thread, where WebView calls have to run.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /** 加载指定页面，如果当前Url等于网址，则强制刷新  */
    private void loadUrlOrReload(String url) {
        if (webView == null) {
            return;
        }
        // Set before the comparison so the check below compares against the new target; images
        // stay blocked until onPageFinished unblocks them.
        this.currentUrl = url;
        // 网络图片优化
        webView.getSettings().setBlockNetworkImage(true);
        boolean sameUrl = (webView.getUrl() != null && (currentUrl.equals(webView.getUrl()) || webView.getUrl().equals(currentUrl + "#/")));
        if (sameUrl) {
            webView.reload();
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Writes the URL, upgraded by UrlSchemeRewriter, and the mask as an int under the keys that
     * onCreateView and onResume read back; a mask of zero leaves the fragment's features
     * unchanged.
     */
    public static WebViewFragment newInstance(String url, BitFlags features){
        WebViewFragment instance = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("load_url", UrlSchemeRewriter.INSTANCE.upgradeToHttps(url));
        bundle.putInt("web_view_feature", features.getValue());
        instance.setArguments(bundle);
        return instance;
    }

    private void bindJsInterface() {
        if (webView == null) {
            return;
        }

        // The bridge gets whatever progressCallback holds at this moment. Each registered module
        // is added, and a null or empty registry leaves the bridge with no modules before it is
        // exposed to page script.
        jsBridge = new WebBridge(webView, progressCallback);
        Map<String, JsApiModule> modules = ModuleRegistry.INSTANCE.getAll();
        if (modules != null && modules.size() > 0) {
            for (Map.Entry<String, JsApiModule> item : modules.entrySet()) {
                jsBridge.registerModule(item.getValue());
            }
        }
        webView.addJavascriptInterface(jsBridge, "AndroidJSInterfaceV2");
    }

    /**
     * Lets page JavaScript finish the hosting activity; the activity is captured when
     * applyWebViewFeatures runs with bit 1 set.
     */
    class ClientBridge {

        Activity activity;

        ClientBridge(Activity activity){
            this.activity = activity;
        }

        /**
         * The annotation is what makes this method callable from page script; WebView calls it on
         * its own background thread, not the UI thread.
         */
        @JavascriptInterface
        public void finishActivity() {
            activity.finish();
        }
    }

    /**
     * Each tested bit switches one group of settings, and the rest are applied whatever the mask.
     * For example, a mask of 3 enables JavaScript and default caching but leaves the background
     * opaque and the form data and history untouched. Because onCreateView already enabled
     * JavaScript, a mask without bit 1 turns it off here.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void applyWebViewFeatures() {
        if (webView == null) {
            KLog.i("WebViewFragment", "warnning: fail apply webview feature, target webview is null.");
            return;
        }

        // 透明背景
        if (features.hasFlag(16)) {
            webView.setBackgroundColor(Color.TRANSPARENT);
            if(webView.getBackground() != null) {
                webView.getBackground().setAlpha(0);
            }
        }

        // A failure in adding the interface or changing the setting is only logged, so the
        // remaining settings are still applied.
        try {
            // 开启js
            if (features.hasFlag(1)) {
                webView.addJavascriptInterface(new ClientBridge(getActivity()), "YYClient");
                webView.getSettings().setJavaScriptEnabled(true);
            } else {
                webView.getSettings().setJavaScriptEnabled(false);
            }
        } catch (Throwable t) {
            KLog.error("WebViewFragment", "", t);
        }

        // 是否开启文件缓存
        if (features.hasFlag(2)) {
            // Picks the cache mode by platform level when bit 2 is set; without bit 2 the WebView
            // never uses its cache.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
            }
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }


        if (features.hasFlag(4)) {
            webView.clearFormData();
        }

        if (features.hasFlag(8)) {
            webView.clearHistory();
        }

        // 启用或禁用缓放
        // 表示WebView使用其内置的变焦机制时会显示变焦控制
        webView.getSettings().setBuiltInZoomControls(false);

        // 是否以自适应屏幕大小显示
        webView.getSettings().setUseWideViewPort(true);

        // html5特性开启
        // 开启local storage
        webView.getSettings().setDomStorageEnabled(true);
        // The mixed-content setting only exists from Lollipop on, so older platforms keep their
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // https页面只允许加载http的图片、音视频等被动资源，不加载http脚本
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        UserAgentInfo userAgentInfo = UserAgentInfo.INSTANCE;
        // Appends the app's agent after the WebView default, separated by one space; when the
        // agent is empty the default string is kept unchanged.
        if(!FP.empty(userAgentInfo.getUserAgent())) {
            String defaultAgent = webView.getSettings().getUserAgentString();
            webView.getSettings().setUserAgentString(defaultAgent + " " + userAgentInfo.getUserAgent());
        }
    }

    private String getCurrentUrl() {
        return currentUrl;
    }

    /**
     * A cancel or missing Intent reports straight away with type 0, code 2 and an empty array.
     * Otherwise the request code picks a type from 1 to 3 and the image path or paths under
     * "portrait_clip_key". Any other code in the 6101–6899 range keeps type 0 and no paths, so the
     * page later gets code 2 with an empty array.
     */
    private void handlePictureTaker(int requestCode, int resultCode, Intent data) {
        if (webView == null) {
            return;
        }

        int type = 0;
        int code = 2;
        String message = "";
        String[] path = new String[0];

        if (resultCode == Activity.RESULT_CANCELED || data == null) {

            // With these values the page receives
            // unifiedResultToWeb('0','{"code":2,"message":"","data":[]}'); a script error is
            // caught and logged to the page console.
            String callJs = String.format("javascript:try{window.unifiedResultToWeb('%s','{\"code\":%s,\"message\":\"%s\",\"data\":%s}');}catch(e){if(console)console.log(e)}",
                    0, code, message, "[]");
            KLog.i("WebViewFragment", "[handlePictureTaker].[cancel]");
            webView.loadUrl(callJs);
            return;
        }

        switch (requestCode) {
            case 6101:
                type = 1;
                path = data.getStringArrayExtra("portrait_clip_key");
                break;
            case 6102:
                type = 2;
                String key = data.getStringExtra("portrait_clip_key");
                // This request returns a single path rather than an array, so it is wrapped to fit
                // postPictureResult.
                path = new String[]{key};
                break;
            case 6103:
                type = 3;
                path = data.getStringArrayExtra("portrait_clip_key");
                break;
            default:
                break;
        }

        final String[] tPath = path;
        final int finalType = type;
        Runnable runnable = new Runnable() {

            String[] p = tPath;
            int t = finalType;

            @Override
            public void run() {
                postPictureResult(p, t);
            }
        };
        // A delay of zero still moves the Base64 encoding off the calling thread; the result
        // returns through mainHandler.
        ScheduledExecutor.getInstance().postDelayed(runnable, 0);

    }

    /**
     * Encodes each path with encodeScaled and drops those that return null; for example, three
     * paths with one failure give a two-element array. Returns null when the input is null or
     * empty or nothing could be encoded.
     */
    private String buildThumbnailJson(String[] paths) {
        if (!(paths == null || paths.length <= 0)) {
            JSONArray array = new JSONArray();
            for (int index = 0; index < paths.length; ++index) {
                JSONObject result = ImageBase64Encoder.encodeScaled(paths[index]);
                if (result != null) {
                    array.put(result);
                }
            }
            if (array.length() > 0) {
                KLog.i("handleThumbnailRetToWeb", "[ReturnBase64ImgToWeb].imgSizes=" + array.length());
                return array.toString();
            }
        }
        return null;
    }

    /**
     * Only RESULT_OK with an Intent leads anywhere; any other result sends nothing to the page.
     * Work runs on ScheduledExecutor because encoding may be slow.
     */
    private void handleCropResult(int requestCode, int resultCode, Intent data) {
        if(data != null && resultCode == Activity.RESULT_OK) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    handleImageResult(requestCode, data);
                }
            };
            ScheduledExecutor.getInstance().postDelayed(runnable, 0);
        }
    }

    /**
     * Runs on ScheduledExecutor. No paths gives code 2 with "[]", and one or more paths gives code
     * 1 with encodeThumbnails output; the JavaScript call itself is posted to the main thread.
     */
    private void postPictureResult(String[] path, int type) {
        String jsonData;
        int code;
        if (FP.empty(path)) {
            code = 2;
            jsonData = "[]";
        } else {
            code = 1;
            jsonData = ImageBase64Encoder.encodeThumbnails(path);
        }
        if(mainHandler!=null) {
            final int finalCode = code;
            final String finalJsonData = jsonData;
            mainHandler.post(() -> sendPictureResult(type, finalCode, finalJsonData));
        }
    }

    /**
     * Codes 2010 and 2011 read a path array (types 3 and 2), and 3010 and 3011 read a single path
     * (types 4 and 5). Any other code keeps type 0 and null JSON, which sendBase64ToWeb ignores.
     */
    private void handleImageResult(int requestCode, Intent data) {
        String json = null;
        int type = 0;
        switch (requestCode) {
            case 2010:
                type = 3;
                json = buildThumbnailJson(data.getStringArrayExtra("portrait_clip_key"));
                break;
            case 2011:
                type = 2;
                json = buildThumbnailJson(data.getStringArrayExtra("portrait_clip_key"));
                break;
            case 3010:
                type = 4;
                String imgClip = data.getStringExtra("portrait_clip_key");
                json = buildThumbnailJson(new String[]{imgClip});
                break;
            case 3011:
                type = 5;
                String img = data.getStringExtra("portrait_clip_key");
                json = buildThumbnailJson(new String[]{img});
                break;
            default:
        }
        final String finalJson = json;
        final int finalType = type;
        if(mainHandler!=null){
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendBase64ToWeb(finalJson, finalType);
                }
            });
        }
    }

    /**
     * jsonData is inserted as raw text in the data field inside a single-quoted JS string literal;
     * message is always empty here.
     */
    private void sendPictureResult(int type, int code, String jsonData) {
        if(webView!=null) {
            String callJs = String.format("javascript:try{window.unifiedResultToWeb('%s','{\"code\":%s,\"message\":\"%s\",\"data\":%s}');}catch(e){if(console)console.log(e)}",
                    type, code, "", jsonData);
            KLog.i("WebViewFragment", "[handlePictureTaker].type=" + type + ",len=" + callJs.length());
            webView.loadUrl(callJs);
        }
    }

    /**
     * Nothing is sent when the JSON is empty, the WebView is gone or the type is 0; otherwise the
     * page gets JSON.parse of the array text.
     */
    private void sendBase64ToWeb(String json, int type) {
        if(!FP.empty(json)&&webView!=null) {
            if(type!=0){
                String callJs = String.format("javascript:try{window.unifiedResultToWeb('%s',JSON.parse('%s'));}catch(e){if(console)console.log(e)}",
                        type, json);
                KLog.i("WebViewFragment","[base64ImageToWeb].type="+type+",len="+callJs.length());
                webView.loadUrl(callJs);
            }

        }
    }

    /**
     * Shows a toast instead of loading when the URL is empty, then upgrades the scheme before
     * loadUrlOrReload decides between loading and reloading.
     */
    public void loadUrl(String url) {
        if (webView == null) {
            return;
        }
        if (FP.empty(url)) {
            Toast.makeText(getActivity(), "网址不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        url = UrlSchemeRewriter.INSTANCE.upgradeToHttps(url);
        loadUrlOrReload(url);
    }

    /**
     * Built once and reused. Each download URL is handed to an ACTION_VIEW Intent, and a toast
     * reports failure when no activity can handle it. onPageFinished calls this again because
     * pull-to-refresh clears the listener.
     */
    protected void setupDownloadListener() {
        if (webView == null) {
            return;
        }

        if (downloadListener == null) {
            downloadListener = new DownloadListener(){
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    KLog.i("WebViewFragment", "url=" + url);
                    KLog.i("WebViewFragment", "userAgent=" + userAgent);
                    KLog.i("WebViewFragment", "contentDisposition=" + contentDisposition);
                    KLog.i("WebViewFragment", "mimetype=" + mimetype);
                    KLog.i("WebViewFragment", "contentLength=" + contentLength);
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (getActivity() != null) {
                        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                            startActivity(intent);
                        } else {
                            KLog.i("WebViewFragment", "can not found activity by this intent:" + intent);
                            Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            };
        }

        webView.setDownloadListener(downloadListener);
    }

    public void setPullEnabled(boolean pullEnabled) {
        this.pullEnabled = pullEnabled;
    }

    public void setProgressCallback(JsBridge callback) {
        this.progressCallback = callback;
    }

    /**
     * Built once and reused; it forwards load progress to progressCallback and page titles to
     * webEventListener when one is set.
     */
    protected void setupChromeClient() {
        if (webView == null) {
            return;
        }

        if (chromeClient == null) {
            chromeClient = new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    progressCallback.updateProgress(newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    if(webEventListener != null) {
                        webEventListener.onReceivedTitle(view, title);
                    }
                }
            };
        }

        webView.setWebChromeClient(chromeClient);
    }

    /**
     * Built once and reused; every callback reaches the page listener only when one is set.
     */
    protected void setupWebViewClient() {
        if (webView == null) {
            return;
        }

        if (webViewClient == null) {
            webViewClient = new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (webEventListener != null) {
                        // 通知处理好标题
                        webEventListener.onReceivedTitle(view, view.getTitle());
                        webEventListener.onLoadResource(view, url);
                    }

                    // html js引用资源加载完
                    webView.getSettings().setBlockNetworkImage(false);
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(true);
                    }
                    // Puts back the download listener that a pull-to-refresh removed before
                    // reloading.
                    setupDownloadListener();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (webEventListener != null) {
                        webEventListener.onPageStarted(view, url, favicon);
                    }
                    super.onPageStarted(view, url, favicon);
                    if (null != url && !url.contains("file://")) {
                        currentUrl = url;
                    }
                    // 刷新错误组件
                    errorView.setVisibility(View.INVISIBLE);
                    webView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // A failing request while the network is available leaves the page visible;
                    // the error view replaces the page only when the device is offline.
                    if(!NetworkUtils.isNetworkAvailable(view.getContext())) {
                        errorView.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    KLog.i("WebViewFragment", "onReceivedSslError error=" + error);
                    if(acceptSslErrors) {
                        handler.proceed();
                    } else {
                        handler.cancel();
                    }
                }

                @Override
                public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                    // Returning true for Back keeps the WebView from handling that key itself.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        // 直接消费返回键
                        return true;
                    }
                    return super.shouldOverrideKeyEvent(view, event);
                }

                // The listener decides first and can take over the navigation entirely. Otherwise
                // http and https URLs are recorded as current, and when getHitTestResult is null
                // they are loaded in this same WebView and consumed; all remaining cases fall back
                // to the default handling.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    //是否拦截重定向
                    boolean shouldIntercept = false;
                    if (webEventListener != null) {
                        shouldIntercept = webEventListener.shouldOverrideUrlLoading(view, url);
                    }

                    if (shouldIntercept) {
                        return true;
                    }

                    // The "http" prefix also matches "https" URLs.
                    if (!FP.empty(url) && url.startsWith("http")) {
                        currentUrl = url;
                    }

                    if ((view != null) && !FP.empty(url) && (view.getHitTestResult() == null)) {
                        if ((url.startsWith("http://")) || (url.startsWith("https://"))) {
                            view.loadUrl(url);
                            return true;
                        }
                    }

                    return super.shouldOverrideUrlLoading(view, url);
                }

            };
        }

        webView.setWebViewClient(webViewClient);
    }

    public void setWebEventListener(PageEventListener listener) {
        this.webEventListener = listener;
    }

    /**
     * Skips when the fragment has no activity or the activity is finishing or destroyed; the
     * dialog is built once and shown again on later calls.
     */
    public void showLoading() {
        if((getActivity() == null)
                || getActivity().isDestroyed()
                || getActivity().isFinishing()){
            return;
        }

        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder()
                    .text(getString(AppRes.StringRes.LOADING))
                    .canceledOnTouchOutside(true)
                    .build();
        }
        loadingDialog.show(this);
    }

    public void hideLoading() {
        if(loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    public WebView getWebView() {
        return this.webView;
    }

    /**
     * Runs after onCreateView, so refreshLayout and webView already exist. Restored state upgrades
     * the saved URL and can turn pull-to-refresh off. Settings are applied before the bridge and
     * clients are installed.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            currentUrl = UrlSchemeRewriter.INSTANCE.upgradeToHttps(savedInstanceState.getString("current_url"));
            pullEnabled = savedInstanceState.getBoolean("WEB_VIEW_PULL", true);
            if(!pullEnabled)
                refreshLayout.setEnableRefresh(false);
        }
        applyWebViewFeatures();
        bindJsInterface();
        setupWebViewClient();
        setupChromeClient();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 7100 reloads the current URL through loadUrl.
        if (requestCode == 7100) {
            loadUrl(currentUrl);
            return;

        } else if (requestCode == 7200) {
            if (webView != null) {
                // evaluateJavascript is used from KitKat on; older platforms, and any exception,
                // fall back to a javascript: URL that calls reshPart.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    webView.loadUrl("javascript:reshPart()");
                } else {
                    try {
                        webView.evaluateJavascript("javascript:reshPart()", null);
                    } catch (Exception e) {
                        KLog.error("WebViewFragment", "",e);
                        webView.loadUrl("javascript:reshPart()");
                    }
                }
            }
            return;
        } else if (requestCode == 2001) {
            Uri uri = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                uri = data.getData();
            }
            if (fileCallback != null) {
                fileCallback.onReceiveValue(uri);
            }
        }

        // Both bounds are exclusive, so 6101 to 6899 reach handlePictureTaker; for example, 6500
        // with a result Intent reports type 0, code 2 and an empty array. Every other code goes to
        // handleCropResult.
        if(requestCode > 6100 && requestCode < 6900) {
            // 拍照选取
            handlePictureTaker(requestCode, resultCode, data);
        } else {
            handleCropResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreateView and onResume read these arguments without a null check, so the fragment
        // needs the Bundle that newInstance sets.
        args = this.getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(AppRes.LayoutRes.WEB_VIEW_FRAGMENT, container, false);
        // If the view is created again, the previous WebView is destroyed before the new one is
        // looked up.
        if (this.webView != null) {
            webView.destroy();
        }
        webView = root.findViewById(AppRes.IdRes.WEB_VIEW);
        errorView = root.findViewById(AppRes.IdRes.ERROR_VIEW);

        reloadView = root.findViewById(AppRes.IdRes.RELOAD_BUTTON);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(v.getContext())) {
                    Toast.makeText(v.getContext(), getString(AppRes.StringRes.NETWORK_ERROR), Toast.LENGTH_SHORT).show();
                } else {
                    webView.reload();
                }
            }
        });

        WebSettings webSettings = webView.getSettings();
        // 设置支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // debug包可手动开启webview调试
        if (com.dorvarex.lanvivan.bratadex.context.BasicConfig.getInstance().isDebuggable()) {

            // Remote content debugging is enabled only for debuggable builds whose shared
            // preference "web_view_debug" is true.
            boolean webViewDebug = MultiProcessSharedPref.Companion.getInstance().getBoolean("web_view_debug", false);

            if (webViewDebug) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // setting feature
        int initalFeatures = args.getInt("web_view_feature");
        // A zero mask keeps any features already set on this fragment.
        if(initalFeatures != 0) {
            features.setValue(initalFeatures);
        }

        // refresh layout
        refreshLayout = root.findViewById(AppRes.IdRes.REFRESH_LAYOUT);
        if (!pullEnabled) {
            refreshLayout.setEnableRefresh(false);
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Offline, the spinner runs for 500 ms and then stops without a reload. Online,
                // the download listener is removed and the current URL goes through loadUrl, which
                // reloads when the URL is unchanged.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    // 500ms后就关闭动画
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reloadPage();
                        }
                    }, 500);
                } else {
                    if (webView != null) {
                        // 清除DownloadListener，页面加载完成后重新设置
                        webView.setDownloadListener(null);
                    }
                    loadUrl(getCurrentUrl());
                }
            }

            private void reloadPage(){
                // Ends the refresh animation with no further delay.
                refreshLayout.finishRefresh(0);
            }
        });


        rootView = root;
        return root;
    }

    @Override
    public void onDestroy() {
        // Removing the refresh listener first stops a pending refresh from reaching a destroyed
        // WebView.
        if(refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
        }
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.removeJavascriptInterface("YYClient");
            }
            webView.setDownloadListener(null);
            // The WebView is detached from its parent before destroy, and a failure in bridge
            // release or destroy is only logged. webView is then set to null so later calls return
            // early.
            ViewGroup parent = (ViewGroup)webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            try {
                jsBridge.release();
                webView.destroy();
            } catch (Throwable t) {
                KLog.error(WebViewFragment.class.getSimpleName(), "webview destroy error!!!", t);
            }
            webView = null ;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches the root view from any parent it still has once the view is torn down.
        if(rootView!=null) {
            if(rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup)rootView.getParent()).removeView(rootView);
            }
        }

    }

    @Override
    public void onPause() {
        if (webView == null) {
            return;
        }
        super.onPause();
        // Pauses the WebView's processing along with the fragment on Honeycomb and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }

    }

    @Override
    public void onResume() {
        // no need to check null, will have exception if really null
        webView.onResume();
        super.onResume();

        // When currentUrl is set, realUrl equals it and the method returns without loading. Only
        // when currentUrl is null does it fall back to the "load_url" argument, which then fails
        // the equality check and is loaded. That is how the first page gets loaded.
        String realUrl = getCurrentUrl() != null ? getCurrentUrl() : args.getString("load_url");
        if(realUrl.equals(currentUrl)) {
            return;
        }
        loadUrl(realUrl);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the WebView's own URL, which onActivityCreated upgrades and restores as
        // currentUrl, together with the pull-to-refresh flag.
        outState.putString("current_url" ,webView.getUrl());
        outState.putBoolean("WEB_VIEW_PULL", pullEnabled);
    }
}
