/*
 * Outer class holding a nested a_3 whose constructor only builds helper objects.
 */
package com.google.android.gms.ads.search;

import android.os.Bundle;

public final class a_2 {
    public static final class a_3 {
        /**
         * Creates a b_2.a_2 and an empty Bundle without keeping either.
         */
        public a_3() {
            new b_2.a_2();
            new Bundle();
        }
    }
}
