/*
 * Pairs a String with a b_2 value, each read through its own getter.
 */
package com.google.android.gms.ads.z;

@com.google.android.gms.common.annotation.a_2
public class a_2 {
    private String b;
    private b_2 a;

    /**
     * Note the crossed naming: a() returns field b, the string.
     */
    @com.google.android.gms.common.annotation.a_2
    public String a() {
        return this.b;
    }

    /**
     * And b() returns field a, the b_2 value.
     */
    @com.google.android.gms.common.annotation.a_2
    public b_2 b() {
        return this.a;
    }
}
