package tv.athena.util.taskexecutor

import kotlinx.coroutines.p0

/**
 * Passes heavyFunction unchanged to CoroutinesTask and adds no behaviour itself.
 */
fun <T> createTask(heavyFunction: (p0) -> T): CoroutinesTask<T> {
    return CoroutinesTask(heavyFunction)
}
