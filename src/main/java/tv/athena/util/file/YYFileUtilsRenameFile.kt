/*
 * A singleton no-argument function; invoking it has no effect beyond returning Unit.
 */
package tv.athena.util.file

internal object YYFileUtilsRenameFile: () -> Unit{
    override fun invoke() {
    }
}
