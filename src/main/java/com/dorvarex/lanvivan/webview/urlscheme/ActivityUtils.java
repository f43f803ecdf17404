package com.dorvarex.lanvivan.webview.urlscheme;

import android.app.Activity;

final class ActivityUtils {
    private ActivityUtils() {}

    /** An activity still able to show what is loaded into it: neither finishing nor destroyed. */
    static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
