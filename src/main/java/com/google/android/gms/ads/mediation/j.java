/*
 * Request configuration subclass of d_2 whose constructor accepts an extra AdSize parameter.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.Nullable;

@javax.annotation.ParametersAreNonnullByDefault
public class j extends d_2 {
    /**
     * Arguments are handed to d_2 in the same order, so a(), b() and c() still return text,
     * context and bundle.
     */
    public j(final Context context, final String text, final Bundle bundle, final Bundle otherBundle, final boolean flag, @Nullable final Location location, final int firstNumber, final int secondNumber, final String optionalText, @Nullable final com.google.android.gms.ads.AdSize settings, final String lastText) {
        super(context, text, bundle, otherBundle, flag, location, firstNumber, secondNumber, optionalText, lastText);
    }
}
