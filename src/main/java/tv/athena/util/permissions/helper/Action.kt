/*
 * Defines a generic single-method interface whose implementers are handed one value of type T.
 */
package tv.athena.util.permissions.helper

interface Action<T> {
    fun perform(data: T)
}
