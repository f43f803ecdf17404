/*
 * Two no-op callbacks, one receiving a list of Uri values and one receiving a string.
 */
package com.google.android.gms.ads.z;

import android.net.Uri;

import java.util.List;

@com.google.android.gms.common.annotation.KeepForSdk
public class f_2 {
    /**
     * The list arrives as given; this body does nothing with it, so an overriding subclass decides
     * how it is read.
     */
    @com.google.android.gms.common.annotation.KeepForSdk
    public void b(final List<Uri> list) {
    }

    @com.google.android.gms.common.annotation.KeepForSdk
    public void a(final String s) {
    }
}
