/*
 * Event callbacks for a native adapter. Each method takes the adapter first; some also deliver the
 * loaded ad, either as a formats f_2 value or as a mapped x or e0 object.
 */
package com.google.android.gms.ads.mediation;

import androidx.annotation.NonNull;

public interface t {
    void a(final MediationNativeAdapter adapter);

    void b(final MediationNativeAdapter adapter, @NonNull final com.google.android.gms.ads.a_2 info);

    void g(final MediationNativeAdapter adapter);

    void i(final MediationNativeAdapter adapter, final com.google.android.gms.ads.formats.f_2 ad);

    void k(final MediationNativeAdapter adapter);

    /**
     * Deprecated path that delivers an x mapping; y delivers the mapped ad as e0 instead.
     */
    @Deprecated
    void m(final MediationNativeAdapter adapter, final x mapped);

    void n(final MediationNativeAdapter adapter);

    void q(final MediationNativeAdapter adapter);

    @Deprecated
    void r(final MediationNativeAdapter adapter, final int value);

    void s(final MediationNativeAdapter adapter);

    /**
     * The e0 passed here is the holder that the adapter filled through e0's setters.
     */
    void y(final MediationNativeAdapter adapter, final e0 mapped);

    /**
     * Like i, but adds a string alongside the formats f_2 ad.
     */
    void z(final MediationNativeAdapter adapter, final com.google.android.gms.ads.formats.f_2 ad, final String text);
}
