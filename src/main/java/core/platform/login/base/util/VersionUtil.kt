package core.platform.login.base.util

import tv.athena.util.AppContext

object VersionUtil {
    /** The installed version name of [packageName], or "" when it is not installed. */
    @JvmStatic
    fun getVersion(packageName: String): String {
        return try {
            AppContext.getContext().packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
