/*
 * Declares two callbacks, one with no arguments and one that receives a string.
 */
package com.google.android.gms.ads.mediation;

public interface b_2 {
    void R();

    void c0(final String text);
}
