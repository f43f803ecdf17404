package com.google.android.gms.ads.internal.util;

import android.net.Uri;

import com.google.android.gms.internal.ads.gv1;
import com.google.android.gms.internal.ads.nv1;
import com.google.android.gms.internal.ads.uu1;

/**
 * Adapts a stored Uri to the uu1 interface, so a caller can hand it an object and get back an nv1
 * computed from that Uri.
 */
final class l1 implements uu1 {
    private final Uri a;

    @Override
    public final nv1 a(final Object o) {
        return gv1.g(m1.k0(this.a));
    }

    l1(final m1 owner, final Uri uri) {
        this.a = uri;
    }
}
