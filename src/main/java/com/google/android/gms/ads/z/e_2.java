/*
 * Two no-op callbacks, one receiving a Uri and one receiving a string.
 */
package com.google.android.gms.ads.z;

import android.net.Uri;

@com.google.android.gms.common.annotation.KeepForSdk
public class e_2 {
    /**
     * Empty by default; override to handle the Uri.
     */
    @com.google.android.gms.common.annotation.KeepForSdk
    public void b(final Uri uri) {
    }

    @com.google.android.gms.common.annotation.KeepForSdk
    public void a(final String s) {
    }
}
