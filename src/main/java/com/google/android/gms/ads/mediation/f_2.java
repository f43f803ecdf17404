/*
 * Declares request details: two ints, two booleans, a Date, a Location and a set of strings, three
 * of them deprecated.
 */
package com.google.android.gms.ads.mediation;

import android.location.Location;

import java.util.Date;
import java.util.Set;

public interface f_2 {
    int a();

    @Deprecated
    boolean b();

    @Deprecated
    Date c();

    boolean e();

    Location getLocation();

    @Deprecated
    int h();

    Set<String> k();
}
