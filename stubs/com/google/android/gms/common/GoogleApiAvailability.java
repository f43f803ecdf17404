// Stand-in for Google Play services' com.google.android.gms.common.GoogleApiAvailability (not
// served by Maven Central). The stand-in text engine below needs no Play services, so it reports
// them available and lets the code run.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
