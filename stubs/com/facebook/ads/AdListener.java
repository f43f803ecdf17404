// Part of the Facebook Audience Network stand-in (audience-network-sdk 5.x is on no reachable
// registry): no ad network is behind it, so every load answers its listener with "no fill".
package com.facebook.ads;

/** What a load and a shown ad tell the app. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
