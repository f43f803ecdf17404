// Part of the Google Mobile Ads stand-in (no ad network is served here): every load succeeds
// after a short simulated network time and hands over a placeholder ad.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class PlaceholderAds {
    /** The simulated time an ad request takes, in milliseconds. */
    static final long LOAD_MILLIS = 300;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlaceholderAds() {}

    static void answerLater(Runnable answer) {
        MAIN.postDelayed(answer, LOAD_MILLIS);
    }
}
