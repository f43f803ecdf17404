/*
 * Retained fragment that routes permission and activity results to callbacks stored by request
 * code. On each result the matching callback is looked up. It runs only if it has the type
 * expected for that kind of result, and then it is dropped.
 */
package tv.athena.util.permissions.helper

import android.annotation.TargetApi
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import android.util.SparseArray
import tv.athena.util.permissions.activity.ActivityResultCallback
import tv.athena.util.permissions.result.ResultCallback

class PermissionsFragment : Fragment() {

    companion object {

        private var maxRequestCode = 128
    }

    /**
     * Keyed by request code, holding ResultCallback or ActivityResultCallback values.
     */
    private var callbacks: SparseArray<Any> = SparseArray()


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Keep this instance across configuration changes.
        setRetainInstance(true)
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val callback = callbacks.get(requestCode)
        if (callback is ResultCallback) {
            callback.onResult(permissions, grantResults)
        }
        // Removed even when the type did not match, so each request code is handled at most once.
        callbacks.remove(requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val callback = callbacks.get(requestCode)
        if (callback is ActivityResultCallback) {
            callback.onResult()
        }
        callbacks.remove(requestCode)
    }


}
