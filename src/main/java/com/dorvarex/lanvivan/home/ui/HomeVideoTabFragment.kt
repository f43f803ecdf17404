/*
 * Shows a web page in the home screen's video tab. The fragment builds a bare WebView as its whole
 * view, configures it, and loads a URL read from the multi-process shared preferences under
 * "home_video_tab_url". Back presses step through the WebView's history before they are reported
 * as unhandled. When the fragment's view goes away, the WebView is stopped, detached and
 * destroyed.
 */
package com.dorvarex.lanvivan.home.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dorvarex.lanvivan.base.BaseFragment
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref

class HomeVideoTabFragment : BaseFragment() {

    companion object {
        fun newInstance(): HomeVideoTabFragment {
            return HomeVideoTabFragment()
        }
    }

    /**
     * Nullable because the WebView exists only between onCreateView and onDestroyView, so every
     * use goes through a safe call.
     */
    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        webView = WebView(inflater.context)
        return webView
    }

    /**
     * Returns true when the press was used to go back one page in the WebView history. It returns
     * false on the first page loaded, leaving the press to the caller.
     */
    override fun onBackPressed(): Boolean {
        return if (webView?.canGoBack() == true) {
            webView?.goBack()
            true
        } else {
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Settings and the client are applied before loadUrl, so the first page already runs with
        // JavaScript, DOM storage and the custom client.
        setupWebView()

        // If no URL has been stored, nothing is loaded and the tab stays blank.
        val url = MultiProcessSharedPref.getInstance().getString("home_video_tab_url", null)
        url?.let { webView?.loadUrl(it) }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val webSettings: WebSettings? = webView?.settings

        webSettings?.apply {
            javaScriptEnabled = true // 开启JavaScript
            allowFileAccess = true // 全面兼容file
            defaultTextEncodingName = Charsets.UTF_8.name()
            domStorageEnabled = true // 全面兼容localStorage
            setSupportZoom(true) //支持缩放
            builtInZoomControls = true //支持缩放工具
            mediaPlaybackRequiresUserGesture = false // 允许视频自动播放
            useWideViewPort = true // wide viewport
            loadWithOverviewMode = true // 自动布局
        }
        webView?.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        webView?.requestFocus()
        webView?.webViewClient = HomeVideoWebViewClient()
    }

    override fun onDestroyView() {
        // The WebView is stopped and removed from its parent before destroy is called on it.
        webView?.let {
            it.stopLoading()
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        webView = null
        super.onDestroyView()
    }

    class HomeVideoWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            // Only URLs starting with "http" are intercepted, which includes "https". Any other
            // scheme keeps the default WebView handling.
            return if (url.startsWith("http")) {
                if (TextUtils.isEmpty(url)) {
                    super.shouldOverrideUrlLoading(view, url)
                } else {
                    // When the view has no hit test result, the URL is loaded into this same
                    // WebView and true suppresses the default handling. Otherwise the default
                    // decides.
                    if (view?.hitTestResult == null) {
                        view?.loadUrl(url)
                        true
                    } else {
                        super.shouldOverrideUrlLoading(view, url)
                    }
                }
            } else {
                super.shouldOverrideUrlLoading(view, url)
            }
        }

        /**
         * Applies the same rule for the WebResourceRequest overload, which the platform calls on
         * API 24 and later.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return if (request?.url?.toString()?.startsWith("http") == true) {
                if (view?.hitTestResult == null) {
                    view?.loadUrl(request?.url.toString())
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            } else {
                super.shouldOverrideUrlLoading(view, request)
            }
        }
    }
}
