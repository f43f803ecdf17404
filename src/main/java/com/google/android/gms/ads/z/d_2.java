package com.google.android.gms.ads.z;

@com.google.android.gms.common.annotation.a_2
public final class d_2 {
    /**
     * The nested class is empty, and the outer final class has no members besides it.
     */
    @com.google.android.gms.common.annotation.a_2
    public static final class a_2 {
    }
}
