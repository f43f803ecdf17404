// Part of the Google Mobile Ads stand-in: lets the appopen package reach the placeholder ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;

public final class PlaceholderAdsAccess {
    private PlaceholderAdsAccess() {}

    public static void answerLater(Runnable answer) {
        PlaceholderAds.answerLater(answer);
    }

    /** Opens the full-screen placeholder, reporting to listener. */
    public static void showFullScreen(Context context, AdListener listener) {
        AdActivity.showing = listener;
        Intent intent = new Intent(context, AdActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
