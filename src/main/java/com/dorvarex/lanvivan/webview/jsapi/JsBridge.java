package com.dorvarex.lanvivan.webview.jsapi;

import android.app.Activity;

/**
 * What the page host (JsSupportWebActivity) offers the JS modules and the web fragment.
 */
public interface JsBridge {
    Activity getActivity();

    void showProgressDialog();

    void hideProgressDialog();

    void setNavigationBar(String content, JsApiModule.JsCallback callback);

    void updateProgress(int progress);
}
