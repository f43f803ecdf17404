/*
 * Deprecated final class that implements com.google.ads.mediation.f_2 and adds no members.
 */
package com.google.android.gms.ads.mediation.g0;

import com.google.ads.mediation.f_2;

@Deprecated
public final class a_2 implements f_2 {
}
