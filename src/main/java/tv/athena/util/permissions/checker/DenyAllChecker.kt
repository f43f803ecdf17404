/*
 * Declares a bodyless class implementing PermissionTest, which requires no members to override.
 */
package tv.athena.util.permissions.checker

class DenyAllChecker : PermissionTest
