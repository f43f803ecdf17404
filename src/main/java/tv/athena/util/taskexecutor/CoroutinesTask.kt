package tv.athena.util.taskexecutor

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs heavyFunction on a background dispatcher and hands its result to onResponse, or its
 * failure to onError, on the main thread.
 */
class CoroutinesTask<T>(private val heavyFunction: (CoroutineScope) -> T) {

    companion object {
        @JvmField
        val BACKGROUND: CoroutineDispatcher = Dispatchers.Default

        @JvmField
        val IO: CoroutineDispatcher = Dispatchers.IO

        private val mainHandler = Handler(Looper.getMainLooper())
    }

    private var dispatcher: CoroutineDispatcher = IO
    private var response: ((T) -> Unit)? = null
    private var error: ((Throwable) -> Unit)? = null
    private var job: Job? = null

    fun onResponse(response: (T) -> Unit): CoroutinesTask<T> = apply { this.response = response }

    fun onError(error: (Throwable) -> Unit): CoroutinesTask<T> = apply { this.error = error }

    /** Chooses the dispatcher the next run uses; run starts the task. */
    fun runOn(dispatcher: CoroutineDispatcher): CoroutinesTask<T> = apply { this.dispatcher = dispatcher }

    fun run(): CoroutinesTask<T> = runDelay(0)

    fun runDelay(delayMillis: Long): CoroutinesTask<T> = apply {
        job = GlobalScope.launch(dispatcher) {
            if (delayMillis > 0) {
                delay(delayMillis)
            }
            try {
                val result = heavyFunction(this)
                mainHandler.post { response?.invoke(result) }
            } catch (t: Throwable) {
                mainHandler.post { error?.invoke(t) }
            }
        }
    }

    fun cancel() {
        job?.cancel()
    }
}
