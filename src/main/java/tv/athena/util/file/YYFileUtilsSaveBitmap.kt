/*
 * A singleton no-argument function whose invoke body is empty, so calls return Unit.
 */
package tv.athena.util.file

internal object YYFileUtilsSaveBitmap: () -> Unit {
    override fun invoke() {
    }
}
