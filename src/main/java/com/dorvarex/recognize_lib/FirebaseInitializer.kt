/*
 * Starts the default Firebase app only when Google Play services is usable, and exposes that same
 * check for other callers.
 */
package com.dorvarex.recognize_lib

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.FirebaseApp

object FirebaseInitializer {

    fun initialize(context: Context) {
        if (!isPlayServicesAvailable(context))
            return
        FirebaseApp.initializeApp(context)
    }

    /**
     * Any status other than SUCCESS counts as unavailable.
     */
    fun isPlayServicesAvailable(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
}
