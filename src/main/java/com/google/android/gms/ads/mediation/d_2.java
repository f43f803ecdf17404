/*
 * Holds the values an adapter is configured with: a context, a bundle and a string, each returned
 * unchanged by its own getter. Subclasses j, p, s and w pass their constructor arguments straight
 * up to this constructor.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@javax.annotation.ParametersAreNonnullByDefault
public class d_2 {
    private final Context c;
    private final Bundle b;
    private final String a;

    /**
     * Only the first String, the first Bundle and the Context are stored; the getters return
     * exactly these references, without copying.
     */
    public d_2(final Context context, final String text, final Bundle bundle, final Bundle otherBundle, final boolean flag, @Nullable final Location location, final int firstNumber, final int secondNumber, @Nullable final String optionalText, final String lastText) {
        this.a = text;
        this.b = bundle;
        this.c = context;
    }

    public String a() {
        return this.a;
    }

    public Context b() {
        return this.c;
    }

    public Bundle c() {
        return this.b;
    }

    /**
     * Source-retention annotation type with no elements, usable only as a compile-time marker.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface a_2 {
    }
}
