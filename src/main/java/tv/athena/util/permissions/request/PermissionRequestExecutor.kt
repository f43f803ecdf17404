package tv.athena.util.permissions.request

import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import tv.athena.util.permissions.helper.PermissionHelper
import java.util.Arrays

/**
 * Receives the permission results and triggers the granted or the denied action.
 */
internal class PermissionRequestExecutor(fragmentActivity: FragmentActivity,
                                         mPermissions: Array<String>) : BasePermissionRequest<List<String>>(), IRequestExecutor, IPermissionRequestListener {

    private fun notifyResult(permissions: Array<String>, grantResults: IntArray) {
        // Collect every permission the user denied
        val denyList: ArrayList<String> = arrayListOf()
        // Each grantResults index must match permissions, or permissions[i] throws or names the
        // wrong permission.
        for (i in 0 until grantResults.size) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                denyList.add(permissions[i])
            }
        }

        // A single denial routes to the denied action alone, which receives only the denied
        // permissions.
        if (denyList.isEmpty() && grantResults.isNotEmpty()) {
            val granted = mGranted
            // Granted receives every requested permission. An empty grantResults goes to the denied action.
            granted?.let { granted.perform(Arrays.asList(*permissions)) }
        } else {
            val denied = mDenied
            denied?.let { denied.perform(denyList) }
        }
    }

    override fun onRequestPermissionsResult(permissions: Array<String>, grantResults: IntArray) {
        // Deliver the result on the main handler after a short delay
        PermissionHelper.MAIN_HANDLER.postDelayed({
            // The result arrays are captured and read only when the delayed callback runs.
            notifyResult(permissions, grantResults)
        }, 100)
    }
}
