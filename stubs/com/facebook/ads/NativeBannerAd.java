// Part of the Facebook Audience Network stand-in (audience-network-sdk 5.x is on no reachable
// registry): no ad network is behind it, so every load answers its listener with "no fill".
package com.facebook.ads;

import android.content.Context;

/** A native banner ad of a placement. */
public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
