/*
 * A singleton no-argument function whose invoke has no effect and returns Unit.
 */
package tv.athena.util

internal object PermissionUtilsCheckAudioAuth: () -> Unit {
    override fun invoke() {
    }

}
