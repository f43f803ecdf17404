/*
 * Holds process-wide instances, each created on first access: a main-looper Handler, a
 * StrictChecker and a DoubleChecker.
 */
package tv.athena.util.permissions.helper

import android.os.Handler
import android.os.Looper
import tv.athena.util.permissions.checker.DoubleChecker
import tv.athena.util.permissions.checker.StrictChecker

object PermissionHelper {
    /**
     * Handler bound to the main looper, created on first use.
     */
    val MAIN_HANDLER: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * Kotlin's default synchronized lazy builds each checker at most once, even if several threads
     * read it first together.
     */
    val STRICT_CHECKER: StrictChecker by lazy {
        StrictChecker()
    }
    val DOUBLE_CHECKER: DoubleChecker by lazy {
        DoubleChecker()
    }
}
