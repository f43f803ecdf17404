/*
 * Adapts an Either into a one-argument function that wraps each argument through either.right.
 */
package tv.athena.util

internal class EitherRightReference(private val either: Either) : (Any?) -> Either.Right<*> {

    override fun invoke(parameter: Any?) = either.right(parameter)
}
