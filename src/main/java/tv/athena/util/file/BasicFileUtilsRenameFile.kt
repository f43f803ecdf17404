/*
 * A singleton no-argument function whose invoke performs no work and returns Unit.
 */
package tv.athena.util.file

internal object BasicFileUtilsRenameFile: () -> Unit{
    override fun invoke() {

    }

}
