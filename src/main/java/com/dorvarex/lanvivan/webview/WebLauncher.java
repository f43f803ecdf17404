package com.dorvarex.lanvivan.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorvarex.lanvivan.webview.flags.BitFlags;
import com.dorvarex.lanvivan.webview.urlscheme.UrlSchemeRewriter;

import tv.athena.klog.api.KLog;

/**
 * Static entry points that start JsSupportWebActivity with the extras its readIntentArgs reads.
 */
public class WebLauncher {
    /**
     * disable refresh and set default bit flags
     *
     * @param context the context to launch this web page
     * @param url     the url to request for the web page
     */
    public static void launchWebPage(Context context, String url) {
        // disable refresh, set default bit flags
        launchWebPageWithFeature(context, url, BitFlags.defaultFlags(), true);
    }

    /**
     * launch without feedback style
     *
     * @param context        the context to launch this web page
     * @param url            the url to request for the web page
     * @param feature        bit flags
     * @param disableRefresh whether refresh is disabled
     */
    public static void launchWebPageWithFeature(Context context, String url, int feature, boolean disableRefresh) {
        startWebActivity(context, url, feature, disableRefresh, false);
    }

    /**
     * The extra keys here must match those read in JsSupportWebActivity.readIntentArgs.
     */
    public static void startWebActivity(Context context, String url, int feature, boolean disableRefresh, boolean useFeedback) {
        // A null context is logged and nothing is started.
        if (context == null) {
            KLog.warn("toJSSupportedWebView", "context is null");

            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, JsSupportWebActivity.class);
        // The URL goes through upgradeToHttps before it is stored under "yyweburl".
        url = UrlSchemeRewriter.INSTANCE.upgradeToHttps(url);
        intent.putExtra("yyweburl", url);
        intent.putExtra("webviewFeature", feature);
        // The extra is set only when true, so without it disableRefresh stays null and
        // pull-to-refresh stays enabled.
        if (disableRefresh) {
            // add disable
            intent.putExtra("disableRefresh", "disableRefresh");
        }
        if (useFeedback) {
            intent.putExtra("usefeedback", true);
        }

        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if ( !(context instanceof Activity) ) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }
}
