package tv.athena.httpadapter

import tv.athena.http.api.IRequest

/**
 * Holds the two callbacks a [ResponseCallback] hands a request's outcome to.
 */
class HttpWrapper<T>(
    private val success: (T) -> Unit,
    private val error: (IRequest<T>, Throwable) -> Unit
) {
    companion object {
        fun <T> getSuccessCallback(wrapper: HttpWrapper<T>): (T) -> Unit = wrapper.success

        fun <T> getErrorCallback(wrapper: HttpWrapper<T>): (IRequest<T>, Throwable) -> Unit = wrapper.error
    }
}
