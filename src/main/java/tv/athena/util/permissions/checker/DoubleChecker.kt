package tv.athena.util.permissions.checker

/**
 * Declares no members; its only role is to be a PermissionTest.
 */
class DoubleChecker : PermissionTest
