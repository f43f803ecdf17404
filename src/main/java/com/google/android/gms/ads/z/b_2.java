/*
 * Empty class constructed from a gw2 argument.
 */
package com.google.android.gms.ads.z;

import com.google.android.gms.internal.ads.gw2;

@com.google.android.gms.common.annotation.a_2
public class b_2 {
    /**
     * Takes a gw2 but declares no fields.
     */
    public b_2(final gw2 info) {
    }
}
