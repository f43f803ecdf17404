/*
 * Empty marker class that nests an empty a_2, both annotated KeepForSdk.
 */
package com.google.android.gms.ads.z;

@com.google.android.gms.common.annotation.KeepForSdk
public final class d_2 {
    @com.google.android.gms.common.annotation.KeepForSdk
    public static final class a_2 {
    }
}
