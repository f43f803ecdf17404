// Part of the Facebook Audience Network stand-in (audience-network-sdk 5.x is on no reachable
// registry): no ad network is behind it, so every load answers its listener with "no fill".
package com.facebook.ads;

/** A native ad's listener: also hears its media downloaded. */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
