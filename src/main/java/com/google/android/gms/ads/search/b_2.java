/*
 * Deprecated class exposing one string through a() and containing a nested a_2.
 */
package com.google.android.gms.ads.search;

import com.google.android.gms.internal.ads.tv2;

@Deprecated
public final class b_2 {
    private String a;

    public final String a() {
        return this.a;
    }

    public static final class a_2 {
        /**
         * Constructing a_2 creates a tv2 instance and keeps no reference to it.
         */
        public a_2() {
            new tv2();
        }
    }
}
