/*
 * Extends c_2 with two no-argument callbacks, one taking a b_2 item and a deprecated string
 * callback.
 */
package com.google.android.gms.ads.mediation;

public interface v extends c_2 {
    void a();

    void b(final com.google.android.gms.ads.b0.b_2 item);

    void m0();

    @Deprecated
    void n0(final String text);
}
