/*
 * Gives web pages a shared screen setup: onCreate sets the layout and system bars, then calls five
 * subclass hooks in a fixed order, so intent arguments are read before the content fragment is
 * created and that fragment exists before its listeners are set. The content WebViewFragment and
 * the TitleBarFragment go into the layout's container views under the tags "web_content" and
 * "web_title". They are looked up by tag first, so a recreated activity reuses the fragments the
 * FragmentManager restored. The title bar can either overlay the content or sit above it, which is
 * done by changing the content container's RelativeLayout rule.
 */
package com.dorvarex.lanvivan.webview;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.dorvarex.lanvivan.webview.client.WebViewFragment;
import com.dorvarex.lanvivan.webview.flags.BitFlags;
import com.dorvarex.lanvivan.webview.title.TitleBarFragment;

import tv.athena.platform.components.AeFragmentActivity;

/**
 *  页面初始化父类(用户页面初始化父类需在onCreate方法最先调用)
 */
public abstract class BaseWebActivity extends AeFragmentActivity {

    //内容区域 Fragment
    protected WebViewFragment webContentFragment;
    //标题条 Fragment
    protected TitleBarFragment titleFragment;


    /**
     * Finds or creates the title fragment, installs it in the title container, then applies
     * padding, the back listener, style and color; it is reached only through setupTitle.
     */
    private void addTitleFragment(boolean fullScreen, boolean addBackBtn, View.OnClickListener goBackListener,
                                  int featureColor, int rightBarItemImgUrlDefaultRid ) {
        // The content container's position depends only on fullScreen, so it is set before the
        // fragment work and is the same whether the fragment is new or reused.
        adjustContentLayout(fullScreen);
        //如果标题条已经存在,直接取出
        titleFragment = (TitleBarFragment) getSupportFragmentManager().findFragmentByTag("web_title");
        if (titleFragment == null) {
            titleFragment = TitleBarFragment.create(addBackBtn);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //加载标题条 Fragment
        transaction.replace(AppRes.IdRes.titleContainer, titleFragment, "web_title");
        // commit() schedules the transaction rather than running it at once, so the setters below
        // act on the fragment object before it is necessarily attached to its container.
        transaction.commit();
        // Top padding goes on only when the bar is not overlaying the content; fullScreen false
        // gives setTopPadding(true).
        titleFragment.setTopPadding(!fullScreen);
        titleFragment.setLeftClickListener(goBackListener);

        titleFragment.setTitleStyle(0);
        titleFragment.setTitleColor(featureColor);
        // A right icon is set only for a positive resource id; JsSupportWebActivity.initTitleBar
        // passes -1, so no icon is set from there.
        if (rightBarItemImgUrlDefaultRid > 0) titleFragment.setRightIconRes(rightBarItemImgUrlDefaultRid);
    }

    /**
     * 根据标题条是否浮层显示，调整内容区域布局位置
     * @param fullScreen 标题条是否浮层显示
     */
    private void adjustContentLayout(boolean fullScreen) {
        //内容区容器
        View webContainer = findViewById(AppRes.IdRes.webContainer);
        //标题条容器
        View titleContainer = findViewById(AppRes.IdRes.titleContainer);
        // Layouts missing either container are left as they are, and the rule change below only
        // applies when the content container's params are RelativeLayout params.
        if (webContainer == null || titleContainer == null) return;
        //内容区容器布局属性
        ViewGroup.LayoutParams layoutParams = webContainer.getLayoutParams();
        if (layoutParams == null || !(layoutParams instanceof RelativeLayout.LayoutParams)) return;
        if (fullScreen) {   //标题条浮层显示，内容区位置上移到父边界
            ((RelativeLayout.LayoutParams)layoutParams).addRule(RelativeLayout.BELOW, -1);
        } else {  //标题条正常显示，内容区位置放置在标题条下方
            ((RelativeLayout.LayoutParams)layoutParams).addRule(RelativeLayout.BELOW, AppRes.IdRes.titleContainer);
        }
    }


    /**
     *  设置内容页（内容页使用：继承WebViewFragment 或 直接使用WebViewFragment）
     * @param savedInstanceState
     */
    protected void setupWebContent(@Nullable Bundle savedInstanceState, String webUrl, BitFlags bitFlags) {
        //从缓存取回内容页 Fragment
        webContentFragment = (WebViewFragment) getSupportFragmentManager().findFragmentByTag("web_content");

        // A fragment restored after recreation keeps its own arguments; webUrl and bitFlags are
        // used only when a new instance has to be made.
        if (webContentFragment == null) {
            webContentFragment = WebViewFragment.newInstance(webUrl, bitFlags);
        }

        // On restore the FragmentManager re-adds the tagged fragment itself, so the transaction
        // runs only on a fresh start, while the lookup above still gives subclasses a reference to
        // the restored fragment.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            //加载页面布局中的内容区容器(webContainer)，Tag为web_content
            transaction.replace(AppRes.IdRes.webContainer, webContentFragment, "web_content");
            transaction.commit();
        }
    }

    /**
     * 设置页面布局延伸到状态栏区域
     */
    protected void setFullscreenUi() {
        // setSystemUiVisibility replaces the whole flag set, so this call drops the light status
        // bar flag set just before in setStatusBarTransparent.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN; // layout behind the status bar
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * 设置状态栏透明
     */
    protected void setStatusBarTransparent() {
        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  //Lollipop
            int vis = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN; // 浅色状态栏，布局延伸到状态栏下方
            getWindow().getDecorView().setSystemUiVisibility(vis);
            getWindow().setStatusBarColor(Color.TRANSPARENT);  //状态栏着色为透明
        }
    }

    /**
     * Subclasses overriding onCreate must call super first, because the hooks below set up the
     * fields and fragments the subclass then uses.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //页面初始化父类(用户页面初始化父类需在onCreate方法最先调用)
        setContentView(AppRes.LayoutRes.activityLayout);

        //状态栏透明
        setStatusBarTransparent();
        //布局延伸到状态栏区域
        setFullscreenUi();
        //获取Intent启动参数
        readIntentArgs(savedInstanceState);
        //加载内容区 Fragment
        initWebContent(savedInstanceState);
        //各子页面实现(加载标题条 Fragment)
        initTitleBar();
        //设置内容区 Fragment 中的 webView 监听
        setupWebListeners();
        //各子页面实现(初始化事件监听)
        initListeners();
    }



    /**
     * 子页面调用，添加头部，个别页面外覆盖
     * @param fullscreen 标题条是否全屏/覆盖页面布局显示
     * @param addBackBtn 是否添加返回按钮
     * @param goBackListener 返回按钮点击监听
     * @param title   标题
     */
    protected void setupTitle(boolean fullscreen, boolean addBackBtn, View.OnClickListener goBackListener,
                              String title, int featureColor, int rightBarItemImgUrlDefaultRid) {
        //加载头布局 Fragment
        addTitleFragment(fullscreen, addBackBtn, goBackListener, featureColor, rightBarItemImgUrlDefaultRid);
        if (titleFragment != null) {
            titleFragment.setTitleText(title);
        }
    }

    /**
     * 子页面实现，初始化标题条 Fragment
     */
    protected abstract void initTitleBar();

    /**
     * 子页面实现，初始化内容区 Fragment
     */
    protected abstract void initWebContent(@Nullable Bundle savedInstanceState);


    /**
     * 子页面实现，查找intent启动参数
     * @param savedInstanceState
     */
    protected abstract void readIntentArgs(@Nullable Bundle savedInstanceState);

    /**
     * 子页面实现，设置内容区 Fragment 中的 webView 监听
     */
    protected abstract void setupWebListeners();

    /**
     * 子页面实现，初始化事件监听
     */
    protected abstract void initListeners();
}
