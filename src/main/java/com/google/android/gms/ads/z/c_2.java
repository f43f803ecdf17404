/*
 * Two no-op callbacks, one for a b_2 item and one for a string.
 */
package com.google.android.gms.ads.z;

@com.google.android.gms.common.annotation.a_2
public class c_2 {
    /**
     * Empty and non-final, so a subclass supplies the real handling.
     */
    @com.google.android.gms.common.annotation.a_2
    public void b(final b_2 item) {
    }

    @com.google.android.gms.common.annotation.a_2
    public void a(final String s) {
    }
}
