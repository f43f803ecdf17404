package tv.athena.core.axis

import java.util.concurrent.ConcurrentHashMap

/**
 * Hands out one instance per service interface, built by the `<Interface>$$AxisBinder` class that
 * stands beside the interface. An interface without a binder gets null.
 */
object AxisCenter {
    private val points = ConcurrentHashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T> getAxisPoint(serviceInterface: Class<T>): T? {
        points[serviceInterface]?.let { return it as T }
        synchronized(this) {
            points[serviceInterface]?.let { return it as T }
            val provider = try {
                Class.forName(serviceInterface.name + "\$\$AxisBinder").getDeclaredConstructor().newInstance() as AxisProvider<T>
            } catch (e: ReflectiveOperationException) {
                return null
            }
            val point = provider.buildAxisPoint(serviceInterface) ?: return null
            points[serviceInterface] = point
            return point
        }
    }

    fun <T> removeAxisPoint(serviceInterface: Class<T>) {
        points.remove(serviceInterface)
    }
}
