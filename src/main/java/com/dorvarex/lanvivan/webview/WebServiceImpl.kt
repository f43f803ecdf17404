package com.dorvarex.lanvivan.webview

import android.content.Context
import mt.service.web.IWebService
import tv.athena.annotation.ServiceRegister

/** Opens the router's and deep links' web pages in the app's web activity (the page sets its own title). */
@ServiceRegister
class WebServiceImpl : IWebService {
    override fun gotoWebView(context: Context, url: String, title: String) {
        WebLauncher.launchWebPage(context, url)
    }
}
