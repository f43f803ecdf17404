package tv.athena.util.pref

import android.content.Context
import android.content.SharedPreferences
import tv.athena.util.AppContext

/**
 * The athena platform's own preferences (SharedPreferences file "athena_platform"), e.g. the
 * flag that the multidex load of this app version has finished.
 */
class PreferenceManager private constructor(private val prefs: SharedPreferences) {

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    companion object {
        @Volatile
        private var sInstance: PreferenceManager? = null

        /** The shared instance, or null before the application context is set. */
        @JvmStatic
        fun instance(): PreferenceManager? {
            sInstance?.let { return it }
            val context = AppContext.context ?: return null
            synchronized(this) {
                val created = sInstance ?: PreferenceManager(
                    context.applicationContext.getSharedPreferences("athena_platform", Context.MODE_PRIVATE))
                sInstance = created
                return created
            }
        }
    }
}
