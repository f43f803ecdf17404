/*
 * Hosts a web page with a title bar and acts as the JsBridge for page scripts, which can show or
 * hide the bar and the loading view, report progress and reconfigure the navigation bar with a
 * JSON message. Launch settings come from intent extras in readIntentArgs, and the page back style
 * and refresh switch are carried across recreation through the saved state. setNavigationBar
 * stores the script's callback, left item id and Android back id; the left button and the back key
 * read them, and onPageStarted resets them for every new page. Links whose scheme is not file,
 * http or https leave the WebView and are sent to a matching external activity.
 */
package com.dorvarex.lanvivan.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dorvarex.lanvivan.jsapi.JsApiSetup;
import com.dorvarex.lanvivan.webview.client.PageEventListener;
import com.dorvarex.lanvivan.webview.flags.BitFlags;
import com.dorvarex.lanvivan.webview.jsapi.JsApiModule.JsCallback;
import com.dorvarex.lanvivan.webview.jsapi.JsBridge;
import com.dorvarex.lanvivan.webview.title.RightBtnInfo;
import com.dorvarex.lanvivan.webview.urlscheme.JsonUtil;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import tv.athena.klog.api.KLog;
import tv.athena.util.FP;

public class JsSupportWebActivity extends BaseWebActivity implements JsBridge {

    protected String webUrl;//网页地址
    /**
     * Only the value "history" makes back presses go through the WebView history first;
     * readIntentArgs substitutes "history" when the value is empty.
     */
    protected String pageBackStyle;//网页默认回退方式(默认"history")
    /**
     * A value of 1 makes finish() report RESULT_OK to the caller.
     */
    protected int returnRefresh;//页面是否需要返回刷新
    /**
     * Pull-to-refresh is turned off only when this equals the string "disableRefresh".
     */
    protected String disableRefresh = "";//是否禁用刷新
    protected boolean useFeedback;//标题条颜色：true：使用特色颜色, false：使用默认颜色

    protected boolean usePageTitle;//是否使用网页标题
    protected String webTitle = "";//网页标题

    protected boolean fromBindPhone;//绑定手机号页面
    protected boolean fullScreen;
    /**
     * Read from the intent with a default of 1 and wrapped in BitFlags when the content fragment
     * is created.
     */
    protected int webviewFeature;//webview  flag

    //call H5 self back
    private JsCallback jsCallback;
    //Web Back Switch
    private boolean defaultBackBehavior = true;
    //main thread handler that logs dispatch errors
    Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                KLog.d("JsSupportWebActivity", e.getMessage(), e);
            } catch (Error e) {
                KLog.d("JsSupportWebActivity", e.getMessage(), e);
            }

        }
    };
    //leftItemListener
    private View.OnClickListener finishClickListener = this::onFinishClicked;
    //titleFragment(init)
    private Runnable initTitleRunnable = () -> initTitleBarActions();
    //leftItemView
    private ImageView leftItemView;


    /**
     * Parsed leftItem settings; an id of 0 means the page gave no handler, and the left button
     * then falls back to finishClickListener.
     */
    class NavItem {
        String enabled;
        boolean hidden;
        int id;

        {
            enabled = null;
            hidden = false;
            id = 0;

        }
    }

    /**
     * Id sent to the page when the back key is pressed while defaultBackBehavior is false; 0 keeps
     * the default behavior.
     */
    private int androidBackBtnId = 0;


    private void onSkipClicked(View view) {
        finish();
    }

    private void doHideTitleBar() {
        if (titleFragment != null) {
            titleFragment.setVisibility(View.GONE);
        }
    }


    /**
     * When no view has focus, getCurrentFocus() returns null and the resulting exception is caught
     * and only logged.
     */
    private void hideInputMethod() {
        try {
            KLog.i("JsSupportWebActivity", "hideInputMethod ");
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            KLog.i("JsSupportWebActivity", "hideInputMethod error!");
        }
    }

    /**
     * Walks back in the page history when possible and closes the activity only when that did not
     * happen.
     */
    private void onFinishClicked(View view) {
        KLog.i("JsSupportWebActivity", "finishActivityListener clicked");
        boolean handle = tryGoBackInWeb();
        if (!handle) {
            finish();
        }
    }

    /**
     * Runs 200 ms after onCreate, and only for the bind phone flow: it adds a skip button that
     * finishes the activity and then hides the bar.
     */
    private void initTitleBarActions() {
        // add right skip
        addSkipButton();
        // hide title bar
        hideTitleBar();
    }

    /**
     * Wrapper passed to runOnUiThread so the configuration is applied on the main thread.
     */
    private void applyConfigOnUi(String json, JsCallback callback) {
        applyTitleBarConfig(json, callback);
    }

    /**
     * Sends the leftItem id to the page as JSON, e.g. id 3 gives {"id":3}.
     */
    private void onLeftItemClicked(NavItem leftItem, View view) {
        KLog.i("JsSupportWebActivity", "FullScreenMode backBtn clicked : call H5 self back");
        if (jsCallback != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", leftItem.id);
            jsCallback.invokeCallback(JsonUtil.toJson(map));
        }
    }

    /**
     * Sends the same {"id":n} payload as onLeftItemClicked, but is wired to the title fragment's
     * left button rather than the leftItemView.
     */
    private void onTitleBackClicked(NavItem leftItem, View view) {
        if (jsCallback != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", leftItem.id);
            jsCallback.invokeCallback(JsonUtil.toJson(map));
        }
    }

    /**
     * Main-thread body of showTitleBar; in the bind phone flow the bar stays hidden.
     */
    private void doShowTitleBar() {
        if (titleFragment != null) {
            if (!fromBindPhone) {
                titleFragment.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns true only when the back style is "history", the content fragment exists and its
     * WebView has history to go back to, after taking that step.
     */
    private boolean tryGoBackInWeb() {
        KLog.i("JsSupportWebActivity", "站点默认回退方式  mPageDefBackStyle:" + pageBackStyle);
        if (pageBackStyle != null && pageBackStyle.equals("history")
                && webContentFragment != null) {
            if (webContentFragment.getWebView().canGoBack()) {
                webContentFragment.getWebView().goBack();
                return true;
            }
        }
        return false;
    }

    /**
     * Applies a navigation bar message such as
     * {"title":{"title":"A"},"leftItem":{"id":5,"enabled":"false"},"androidBackBtn":{"id":7}}: the
     * title becomes "A", the left button is disabled, a click on it sends {"id":5}, and the back
     * key sends {"id":7}. Malformed JSON is only logged, leaving every part null so nothing below
     * changes.
     */
    private void applyTitleBarConfig(String json, JsCallback callback) {
        // parse args
        // : { title, leftItem, rightItem, androidBackBtn }
        jsCallback = callback;

        JSONObject titleArg = null;
        JSONObject leftItemArg = null;
        JSONObject rightItemArg = null;
        JSONObject androidBackBtn = null;
        // A new NavItem per call, captured by the click lambdas below, so each message's id stays
        // with the listeners it installed.
        NavItem leftItem = new NavItem();
        try {
            JSONObject args = new JSONObject(json);
            titleArg = args.optJSONObject("title");
            leftItemArg = args.optJSONObject("leftItem");
            rightItemArg = args.optJSONObject("rightItem");
            androidBackBtn = args.optJSONObject("androidBackBtn");
            if (androidBackBtn != null) {
                // Stored even when the title fragment is not added yet, whereas
                // defaultBackBehavior is only switched further down inside the isAdded check.
                androidBackBtnId = androidBackBtn.optInt("id");
            }
        } catch (Exception e) {
            KLog.d("JsSupportWebActivity", "", e);
        }
        // config left item
        if (leftItemArg != null) {
            try {
                // optString returns an empty string for a missing key, so only the literal "false"
                // disables the button.
                leftItem.enabled = leftItemArg.optString("enabled");
                leftItem.hidden = leftItemArg.optBoolean("hidden");
                leftItem.id = leftItemArg.optInt("id");
                // The leftItemView listener is rewired only while that view is visible.
                if (leftItemView != null && leftItemView.getVisibility() == View.VISIBLE) {
                    if (leftItem.id != 0) {
                        leftItemView.setOnClickListener((view) -> {
                            onLeftItemClicked(leftItem, view);
                        });
                    }else {
                        leftItemView.setOnClickListener(finishClickListener);
                    }
                }
            } catch (Throwable e) {
                KLog.d("JsSupportWebActivity", "Left Item parse error : ", e);
            }
        }
        // config title
        if (titleFragment != null && titleFragment.isAdded()) {
            // config title text
            if (titleArg != null) {
                titleFragment.setTitleText(titleArg.optString("title"));
            }
            if (leftItemArg != null) {
                if (leftItem.enabled != null && leftItem.enabled.equals("false")) {
                    titleFragment.setLeftEnabled(false);
                } else {
                    titleFragment.setLeftEnabled(true);
                }
                if (leftItem.id != 0) {
                    titleFragment.setLeftClickListener((view) -> {
                        onTitleBackClicked(leftItem, view);
                    });
                }else {
                    titleFragment.setLeftClickListener(finishClickListener);
                }
                // The hidden flag of leftItem hides or shows the whole title bar, not only the
                // left button.
                if (leftItem.hidden) {
                    hideTitleBar();
                } else {
                    showTitleBar();
                }
            }
            // add right button
            if (rightItemArg != null) {
                addRightButton(rightItemArg, callback);
            }
            // Only a message that carries androidBackBtn changes the back key routing; id 0
            // restores the default behavior.
            if (androidBackBtn != null) {
                if (androidBackBtnId != 0) {
                    defaultBackBehavior = false;
                }else {
                    defaultBackBehavior = true;
                }
            }
        }
    }

    private void addRightButton(JSONObject rightItemArg, JsCallback callback) {
        addRightButtonItem(rightItemArg, callback, 0);
    }

    /**
     * Builds the button from the rightItem fields; missing keys fall back to empty strings, false
     * and 0.
     */
    private void addRightButtonItem(JSONObject rightItemArg, JsCallback callback, int index) {
        RightBtnInfo btnInfo = new RightBtnInfo();

        String enabled = rightItemArg.optString("enabled");
        boolean hidden = rightItemArg.optBoolean("hidden");
        String title = rightItemArg.optString("title");
        int textColor = rightItemArg.optInt("color");
        int imgStyle = rightItemArg.optInt("rightBarItemImgStyle", 0);
        String imgurl = rightItemArg.optString("img");

        btnInfo.style = rightItemArg.optString("style");
        btnInfo.title = title;
        btnInfo.hidden = hidden;
        btnInfo.img = imgurl;
        // The color is forced opaque: a color of 16711680 becomes 0xFFFF0000, and a missing color
        // (0) gives opaque black.
        btnInfo.color = (0xff000000) | textColor;
        btnInfo.rightBarItemImgStyle = imgStyle;

        if (enabled != null && enabled.equals("false")) {
            btnInfo.enable = false;
        } else {
            btnInfo.enable = true;
        }
        // Called only from applyTitleBarConfig after it checked that titleFragment is added.
        titleFragment.addRightButton(btnInfo, v -> {
            if (callback != null) {
                // The whole rightItem object is sent back as the click payload.
                callback.invokeCallback(rightItemArg.toString());
            }
        });
    }

    /**
     * The skip button sizes to its text and closes the activity when clicked.
     */
    private void addSkipButton() {
        if (titleFragment != null) {
            RightBtnInfo skipBtn = new RightBtnInfo();
            skipBtn.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            skipBtn.title = "跳过";
            titleFragment.addRightButton(skipBtn, v -> this.onSkipClicked(v));
        }
    }

    /**
     * Callable from any thread; off the main thread it posts doShowTitleBar and returns, since
     * views may only change on the main thread.
     */
    public void showTitleBar() {
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            runOnUiThread(() -> doShowTitleBar());
            return;
        }
        if (titleFragment != null) {
            if (!fromBindPhone) {
                titleFragment.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same thread rule as showTitleBar, posting doHideTitleBar when called off the main thread.
     */
    public void hideTitleBar() {
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            runOnUiThread(() -> doHideTitleBar());
            return;
        }
        if (titleFragment != null) {
            titleFragment.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateProgress(int progress) {
        // Receives WebViewFragment progress because initWebContent registers this activity as the
        // fragment's progress callback.
        titleFragment.updateProgress(progress);
    }

    @Override
    public void showProgressDialog() {
        if (webContentFragment != null) {
            webContentFragment.showLoading();
        }
    }

    @Override
    public void hideProgressDialog() {
        if (webContentFragment != null) {
            webContentFragment.hideLoading();
        }
    }

    @Override
    public void setNavigationBar(String content, JsCallback callback) {
        // Bridge calls can come from a non-UI thread, so the message is re-posted to the main
        // thread before any view is touched.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            runOnUiThread(() -> applyConfigOnUi(content, callback));
            return;
        }
        applyTitleBarConfig(content, callback);
    }

    @Override
    public Activity getActivity() {
        return JsSupportWebActivity.this;
    }

    /**
     * The back button is added unless the page is opened for phone binding; -1 means no right
     * icon.
     */
    @Override
    protected void initTitleBar() {

        int titleColor = getResources().getColor(AppRes.ColorRes.defaultColor);
        if (useFeedback) {
            titleColor = getResources().getColor(AppRes.ColorRes.featureColor);
        }
        setupTitle(fullScreen, !fromBindPhone, finishClickListener, webTitle,titleColor,-1);
    }

    @Override
    protected void initWebContent(@Nullable Bundle savedInstanceState) {
        setupWebContent(savedInstanceState, webUrl, new BitFlags(webviewFeature));
        // Must follow setupWebContent, which is where webContentFragment is assigned.
        webContentFragment.setProgressCallback(this);
    }

    @Override
    protected void readIntentArgs(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        returnRefresh = intent.getIntExtra("return_refresh", 0);

        intent.getIntExtra("return_refresh_part", 0);
        fullScreen = intent.getBooleanExtra("full_screen", false);
        useFeedback = intent.getBooleanExtra("usefeedback", false);

        usePageTitle = intent.getBooleanExtra("usepagetitle", true);
        webUrl = intent.getStringExtra("yyweburl");
        // A back style in the saved state takes precedence over the intent extra, so a recreated
        // activity keeps the value saved in onSaveInstanceState.
        if (savedInstanceState != null && !FP.empty(savedInstanceState.getString("web_page_back_style"))) {
            pageBackStyle = savedInstanceState.getString("web_page_back_style");
        } else {
            pageBackStyle = intent.getStringExtra("web_page_back_style");
        }
        if (FP.empty(pageBackStyle)) {
            pageBackStyle = "history";
        }
        fromBindPhone = intent.getBooleanExtra("isFromBindPhone", false);
        webviewFeature = intent.getIntExtra("webviewFeature", 1);
        webTitle = intent.getStringExtra("yywebtitle");

        //disableRefresh
        if (savedInstanceState == null) {
            disableRefresh = intent.getStringExtra("disableRefresh");
        }else {
            disableRefresh = savedInstanceState.getString("disableRefresh");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webContentFragment != null) {
            // Forwards results so the content fragment receives results of activities started from
            // the page.
            webContentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The same history-first rule as the left button applies to onBackPressed.
        boolean handle = tryGoBackInWeb();
        if (!handle) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The bridge modules must be registered before the web fragment binds its bridge.
        JsApiSetup.ensureRegistered();
        super.onCreate(savedInstanceState);
        // This replaces the whole system UI flag set from the base onCreate with only the light
        // status bar flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Looked up after super.onCreate because the content view is set there.
        leftItemView = findViewById(AppRes.IdRes.viewIdN);
        if (fromBindPhone) {
            uiHandler.postDelayed(initTitleRunnable, 200);
        }
    }

    @Override
    public void finish() {
        // The result must be set before finish() to reach the caller.
        if (returnRefresh == 1) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press counts; a repeat from holding the key falls through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // When the page took over the back key but no callback is stored, the press falls
            // through to super.onKeyDown.
            if (!defaultBackBehavior) {
                // use H5 Back
                if (jsCallback != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", androidBackBtnId);
                    jsCallback.invokeCallback(JsonUtil.toJson(map));
                    // super.onKeyDown is skipped after the page or the WebView handles the press,
                    // so the activity's default back handling does not run for it.
                    return false;
                }
            } else if (webContentFragment.getWebView().canGoBack()) {
                webContentFragment.getWebView().goBack();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {

        //Activity onPause时 关闭软键盘
        hideInputMethod();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState ) {
        super.onSaveInstanceState(outState);
        // Both values are read back in readIntentArgs when the activity is recreated.
        outState.putString("disableRefresh", disableRefresh);
        outState.putString("web_page_back_style", pageBackStyle);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void setupWebListeners() {
        // The listeners are skipped when the content fragment was not created.
        if (webContentFragment == null) {
            return;
        }
        // only disableRefresh
        if (FP.eq(disableRefresh, "disableRefresh")) {
            webContentFragment.setPullEnabled(false);
        }

        webContentFragment.setWebEventListener(new PageEventListener() {

            // file, http and https URLs stay in the WebView (false). Any other URL is parsed as an
            // intent URI and started only if an activity resolves it. It still returns true when
            // none resolves, so the WebView does not try to load it, while an unparsable URL
            // returns false.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                if (url.startsWith("file://") || url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                } else {
                    try {
                        Context context = webView.getContext();
                        Intent intent;
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        // The action and category are forced, so only activities that accept VIEW
                        // with the BROWSABLE category can match.
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // clear any explicit target component
                        intent.setComponent(null);
                        // Clearing the selector as well keeps the URI from naming a target through
                        // it; Intent.setSelector exists only from API 15.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.setSelector(null);
                        }
                        // startActivity runs only when at least one activity resolves the intent,
                        // which avoids an ActivityNotFoundException.
                        List<ResolveInfo> info = context.getPackageManager().queryIntentActivities(intent, 0);
                        if (info.size() > 0) {
                            context.startActivity(intent);
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // Every new page starts with the default left button, a visible bar and default
                // back key handling, which drops overrides the previous page set through the
                // bridge.
                if (titleFragment != null) {
                    titleFragment.setLeftEnabled(true);
                    titleFragment.setLeftClickListener(finishClickListener);
                }
                showTitleBar();
                defaultBackBehavior = true;
                androidBackBtnId = 0;
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                // title is shown only when it does not start with "http"; otherwise the current
                // title stays.
                if (title != null && title.startsWith("http")) return;
                // usePageTitle defaults to true, so page titles replace the launch title unless
                // the intent turned this off.
                if (titleFragment != null && usePageTitle) {
                    titleFragment.setTitleText(title);
                }
            }

            @Override
            public void onLoadResource(WebView webView, String url) {
            }
        });
    }
}
