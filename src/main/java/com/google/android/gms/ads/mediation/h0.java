/*
 * Exposes a single getter returning an mv2 instance.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.internal.ads.mv2;

public interface h0 {
    mv2 getVideoController();
}
