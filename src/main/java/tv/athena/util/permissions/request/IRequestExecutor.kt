package tv.athena.util.permissions.request

/**
 * Marks a class that carries out a permission request.
 */
interface IRequestExecutor
