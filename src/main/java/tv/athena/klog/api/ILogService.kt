package tv.athena.klog.api

/** The log writer's service: writes out what it still buffers. */
interface ILogService {
    /** Blocks until the buffered lines are written, at most [timeoutMillis]. */
    fun flushBlocking(timeoutMillis: Long)
}
