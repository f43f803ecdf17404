// Part of the Facebook Audience Network stand-in (audience-network-sdk 5.x is on no reachable
// registry): no ad network is behind it, so every load answers its listener with "no fill".
package com.facebook.ads;

/** An Audience Network ad: what the app's listeners read of it, and its (re)load. */
public interface Ad {
    String getPlacementId();

    boolean isAdInvalidated();

    void loadAd();

    /** Releases what the network loaded for the ad; none loads here, so this does nothing. */
    default void destroy() {
    }
}
