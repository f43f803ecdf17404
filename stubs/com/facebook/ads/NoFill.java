// Part of the Facebook Audience Network stand-in (audience-network-sdk 5.x is on no reachable
// registry): no ad network is behind it, so every load answers its listener with "no fill".
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Answers a load later on the main thread, as the network would: with no fill. */
final class NoFill {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {}

    static void answer(final Ad ad, final AdListener listener) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ad, AdError.NO_FILL);
            }
        });
    }
}
