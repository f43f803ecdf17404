package tv.athena.share.impl

import android.content.pm.PackageManager
import tv.athena.util.AppContext

/**
 * Helpers of the share handlers.
 */
object ImageLoader {
    @JvmStatic
    fun isAppInstalled(packageName: String): Boolean {
        return try {
            AppContext.getContext().packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
