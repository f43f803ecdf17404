/*
 * Event callbacks for a banner adapter; every method takes the reporting adapter first, so one
 * listener can serve several adapters.
 */
package com.google.android.gms.ads.mediation;

import androidx.annotation.NonNull;

public interface k {
    /**
     * Besides the adapter, receives a non-null a_2 value from the ads package.
     */
    void e(final MediationBannerAdapter adapter, @NonNull final com.google.android.gms.ads.a_2 info);

    void f(final MediationBannerAdapter adapter);

    void h(final MediationBannerAdapter adapter);

    void l(final MediationBannerAdapter adapter);

    @Deprecated
    void o(final MediationBannerAdapter adapter, final int value);

    void p(final MediationBannerAdapter adapter);

    /**
     * Carries two strings alongside the adapter.
     */
    void t(final MediationBannerAdapter adapter, final String firstText, final String secondText);

    void u(final MediationBannerAdapter adapter);
}
