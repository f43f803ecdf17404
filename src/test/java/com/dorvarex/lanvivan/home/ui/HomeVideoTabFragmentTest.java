package com.dorvarex.lanvivan.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The video tab loads a tapped http(s) link itself and tells the WebView so, which then does not load it again. */
@RunWith(RobolectricTestRunner.class)
public class HomeVideoTabFragmentTest {

    static class RecordingWebView extends WebView {
        final List<String> loaded = new ArrayList<>();

        RecordingWebView(Context context) {
            super(context);
        }

        @Override
        public void loadUrl(String url) {
            loaded.add(url);
        }

        @Override
        public HitTestResult getHitTestResult() {
            return null;
        }
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void aTappedLinkIsLoadedOnce() {
        RecordingWebView view = new RecordingWebView(RuntimeEnvironment.getApplication());
        boolean handled = new HomeVideoTabFragment.HomeVideoWebViewClient()
                .shouldOverrideUrlLoading(view, request("https://video.example/watch?v=1"));
        assertTrue("handled here, so the WebView does not load it too", handled);
        assertEquals(1, view.loaded.size());
    }
}
