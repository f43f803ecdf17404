// Stand-in for Google Mobile Ads' MobileAds: initialising records only that it was done, as the
// placeholder ads need no set-up.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static boolean initialized;

    private MobileAds() {}

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
