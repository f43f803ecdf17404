/*
 * A singleton no-argument function; each call to invoke does nothing and returns Unit.
 */
package tv.athena.util

internal object TimeUtilsConvertTimeToLong: () -> Unit {
    override fun invoke() {
    }

}
