package tv.athena.util.permissions.checker

/**
 * Common type implemented by the permission checkers.
 */
interface PermissionTest {
    /**
     * The private constructor means code outside this class can never create an instance.
     */
    class PermissionTestHolder private constructor()
}
