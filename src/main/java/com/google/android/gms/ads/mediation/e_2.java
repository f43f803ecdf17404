/*
 * Generic callback contract: onSuccess receives the loaded ad and returns a callback object of the
 * caller-chosen type, and P reports a failure as text.
 */
package com.google.android.gms.ads.mediation;

@javax.annotation.ParametersAreNonnullByDefault
public interface e_2<MediationAdT, MediationAdCallbackT> {
    @Deprecated
    void P(final String text);

    /**
     * The returned value's type is fixed by the second type parameter, so each implementation
     * picks its own callback type.
     */
    MediationAdCallbackT onSuccess(final MediationAdT ad);
}
