/*
 * Builds an instance of T from its class object.
 */
package tv.athena.core.axis

interface AxisProvider<T> {
    fun buildAxisPoint(clazz: Class<T>): T
}
