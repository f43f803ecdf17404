/*
 * Groups two deprecated marker annotations with a small nested class whose constructor only
 * creates a tv2 instance; the class has no members of its own besides these nested types.
 */
package com.google.android.gms.ads.doubleclick;

import com.google.android.gms.common.util.d0;
import com.google.android.gms.internal.ads.tv2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@d0
public final class d_2 {
    /**
     * Source retention means this marker exists only in source and cannot be read by reflection at
     * runtime.
     */
    @Deprecated
    @Retention(RetentionPolicy.SOURCE)
    public @interface b_2 {
    }

    @Deprecated
    @Retention(RetentionPolicy.SOURCE)
    public @interface c_2 {
    }

    @d0
    public static final class a_2 {
        public a_2() {
            new tv2();
        }
    }
}
