// Stand-in for Google Mobile Ads' AppOpenAd (GMA 19.x): a load answers its callback with a
// placeholder ad after a short simulated network time; show() opens the full-screen placeholder
// AdActivity from the given activity and reports shown and dismissed to the callback.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.PlaceholderAdsAccess;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private final String adUnitId;

    private AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
        PlaceholderAdsAccess.answerLater(() -> callback.onAppOpenAdLoaded(new AppOpenAd(adUnitId)));
    }

    public void show(Activity activity, FullScreenContentCallback callback) {
        PlaceholderAdsAccess.showFullScreen(activity, new AdListener() {
            @Override
            public void onAdOpened() {
                callback.onAdShowedFullScreenContent();
            }

            @Override
            public void onAdClosed() {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd ad) {}

        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {}

        public void onAppOpenAdFailedToLoad(int errorCode) {}
    }
}
