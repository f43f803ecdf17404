package tv.athena.util.permissions.request

/**
 * A permission request whose result is delivered as T.
 */
interface IPermissionRequest<T>
