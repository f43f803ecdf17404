package tv.athena.util.kotlin

import android.content.Intent

/**
 * Singleton that is also an (Intent) -> Unit, so it can be passed wherever such a lambda is
 * expected.
 */
object RestartIntentInitializer : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        // Default: leaves the restart intent unchanged.
    }
}
