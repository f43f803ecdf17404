/*
 * Composes two functions: invoke runs thisC first, then feeds its result into f.
 */
package tv.athena.util

internal class EitherComposedFunction(
    private val thisC: (Any?) -> Any?,
    private val f: (Any?) -> Any?
) : (Any?) -> Any? {
    override fun invoke(parameter: Any?) = f(thisC(parameter))
}
