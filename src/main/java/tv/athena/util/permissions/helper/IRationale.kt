package tv.athena.util.permissions.helper

/**
 * Marks a class that explains to the user why a permission is asked for.
 */
interface IRationale
