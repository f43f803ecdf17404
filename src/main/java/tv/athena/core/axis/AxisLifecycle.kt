package tv.athena.core.axis

/** A service with a start and a stop. */
interface AxisLifecycle {
    fun init()
    fun unInit()
}
