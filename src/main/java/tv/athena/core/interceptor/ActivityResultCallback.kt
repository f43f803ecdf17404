package tv.athena.core.interceptor

import android.content.Intent

/** Sees an activity's results before the activity does; true consumes the result. */
interface ActivityResultCallback {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean

    /** The activity is destroyed. */
    fun onDestroy()
}
