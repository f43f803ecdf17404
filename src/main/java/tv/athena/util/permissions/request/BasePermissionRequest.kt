package tv.athena.util.permissions.request

import tv.athena.util.permissions.helper.Action

/**
 * The basic implement of [IPermissionRequest].
 */
abstract class BasePermissionRequest<T> : IPermissionRequest<T> {

    /**
     * Public read, written through onGranted and onDenied; while either action is null, that outcome
     * is silently skipped.
     */
    var mGranted: Action<T>? = null
        private set
    var mDenied: Action<T>? = null
        private set

    fun onGranted(granted: Action<T>) {
        mGranted = granted
    }

    fun onDenied(denied: Action<T>) {
        mDenied = denied
    }

}
