package tv.athena.http.api.callback

import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import java.io.IOException

/**
 * The interface callback of http
 *
 *
 */
interface ICallback<T> {
    /**
     * called when the request is successful.
     */
    @Throws(IOException::class)
    fun onSuccess(response: IResponse<T>)

    /**
     * called when the request is failed.
     */
    fun onFailure(request: IRequest<T>, t: Throwable?)
}
