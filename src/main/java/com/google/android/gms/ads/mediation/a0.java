/*
 * Extends f_2 with a string-to-boolean map, a format options value and four boolean flags.
 */
package com.google.android.gms.ads.mediation;

import java.util.Map;

public interface a0 extends f_2 {
    Map<String, Boolean> d();

    com.google.android.gms.ads.formats.b_2 f();

    boolean g();

    boolean i();

    boolean j();

    boolean l();
}
