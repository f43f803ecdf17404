package tv.athena.core.interceptor

import android.content.Intent
import java.util.concurrent.CopyOnWriteArrayList

/** One activity's result callbacks, asked in the order registered until one consumes the result. */
class ActivityResultInterceptor private constructor() {
    private val callbacks = CopyOnWriteArrayList<ActivityResultCallback>()

    fun registerActivityResultInterceptor(callback: ActivityResultCallback) {
        callbacks.addIfAbsent(callback)
    }

    /** True when a callback consumed the result; a result without data reaches them as an empty Intent. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val intent = data ?: Intent()
        return callbacks.any { it.onActivityResult(requestCode, resultCode, intent) }
    }

    fun onDestroy() {
        callbacks.forEach { it.onDestroy() }
        callbacks.clear()
    }

    object Factory {
        @JvmStatic
        fun create(): ActivityResultInterceptor = ActivityResultInterceptor()
    }
}
