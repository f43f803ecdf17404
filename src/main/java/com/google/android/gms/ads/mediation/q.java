/*
 * Event callbacks for an interstitial adapter; each method receives the adapter that raised the
 * event.
 */
package com.google.android.gms.ads.mediation;

import androidx.annotation.NonNull;

public interface q {
    void A(final MediationInterstitialAdapter adapter);

    void c(final MediationInterstitialAdapter adapter);

    @Deprecated
    void d(final MediationInterstitialAdapter adapter, final int value);

    void j(final MediationInterstitialAdapter adapter);

    /**
     * The only method here that carries extra data, a non-null a_2 value.
     */
    void v(final MediationInterstitialAdapter adapter, @NonNull final com.google.android.gms.ads.a_2 info);

    void w(final MediationInterstitialAdapter adapter);

    void x(final MediationInterstitialAdapter adapter);
}
