/*
 * Wraps a function receiving a CoroutineScope into a new CoroutinesTask.
 */
package tv.athena.util.taskexecutor

import kotlinx.coroutines.CoroutineScope

fun <T> createTask(heavyFunction: (CoroutineScope) -> T): CoroutinesTask<T> {
    return CoroutinesTask(heavyFunction)
}
