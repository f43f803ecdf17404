// Stand-in for Google Mobile Ads' InterstitialAd (GMA 19.x): a load answers its listener with
// onAdLoaded after a short simulated network time; show() opens the full-screen placeholder
// AdActivity, which reports onAdOpened and, when its close control is tapped, onAdClosed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
        PlaceholderAds.answerLater(() -> {
            loaded = true;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad once. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        PlaceholderAdsAccess.showFullScreen(context, adListener);
    }
}
