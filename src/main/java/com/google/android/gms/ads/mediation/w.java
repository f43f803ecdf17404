/*
 * Subclass of d_2 that adds nothing; its constructor forwards every argument in the same order.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.Nullable;

@javax.annotation.ParametersAreNonnullByDefault
public class w extends d_2 {
    /**
     * Stored values, and so the results of a(), b() and c(), are exactly those kept by d_2.
     */
    public w(final Context context, final String text, final Bundle bundle, final Bundle otherBundle, final boolean flag, @Nullable final Location location, final int firstNumber, final int secondNumber, @Nullable final String optionalText, final String lastText) {
        super(context, text, bundle, otherBundle, flag, location, firstNumber, secondNumber, optionalText, lastText);
    }
}
