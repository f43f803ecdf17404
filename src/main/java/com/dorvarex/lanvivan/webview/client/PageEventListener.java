/*
 * Defines callbacks for WebView page events: a page starting to load, a title arriving, each
 * resource load, and a URL-loading decision returned as a boolean.
 */
package com.dorvarex.lanvivan.webview.client;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface PageEventListener {

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onReceivedTitle(WebView view, String title);

    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onLoadResource(WebView view, String url);
}
