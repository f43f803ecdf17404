/*
 * Shows a policy page in a WebView. The URL comes from the fragment arguments under "keyPolicy" in
 * onCreate. Once the view exists, the toolbar is set up, the WebView settings are applied and the
 * page is loaded. The back button pops the fragment.
 */
package com.dorvarex.lanvivan.setttings.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.base.BaseFragment
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import kotlinx.android.synthetic.main.flashdog_policy_fragment_layout.*

class PolicyFragment : BaseFragment() {

    // Stays null when the arguments or the key are absent, and then no page is loaded.
    private var policyUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            policyUrl = getString("keyPolicy")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lanvivan_policy_fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
    }

    private fun setupToolbar() {
        titleName.setText(R.string.policy_page_title)
        backBtn.setOnClickListener {
            popFragment()
        }
        setupWebView()
    }

    private fun setupWebView() {
        val appContext = BasicConfig.getInstance().appContext
        val appCacheDir = appContext.cacheDir
        // Settings are applied before loadUrl, so the first load already runs with JavaScript, DOM
        // storage and the app cache in the app's cache directory.
        val settingsWebView = fd_policy_fm_web_view.settings.apply {
            javaScriptEnabled = true
            builtInZoomControls = false
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = true
            blockNetworkImage = false
            cacheMode = WebSettings.LOAD_DEFAULT
            // mixedContentMode exists only from API 21, so older devices keep their default
            // handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            setAppCacheEnabled(true)
            setAppCachePath(appCacheDir.path)
        }

        policyUrl?.run {
            fd_policy_fm_web_view.loadUrl(this)
        }
    }

    companion object {
    }
}
