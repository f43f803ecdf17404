/*
 * Forwards ICallback outcomes to the success and error callbacks that HttpWrapper returns for the
 * assigned wrapper. Both wrapper and request are lateinit, so they must be set before either
 * callback method runs.
 */
package tv.athena.httpadapter

import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.callback.ICallback

class ResponseCallback<T> : ICallback<T> {

    /**
     * A successful response with a null result goes to the error callback, as an exception
     * carrying the status code.
     */
    override fun onSuccess(response: IResponse<T>) {
        val result = response.getResult()
        result?.run {
            HttpWrapper.getSuccessCallback(wrapper).invoke(result)
        } ?: run {
            val exception = Exception("statusCode :${response.getStatusCode()} result is null")
            HttpWrapper.getErrorCallback(wrapper).invoke(request, exception)
        }
    }

    override fun onFailure(request: IRequest<T>, error: Throwable?) {
        val exception = error ?: Exception("http request error ")
        HttpWrapper.getErrorCallback(wrapper).invoke(request, exception)
    }

    lateinit var wrapper: HttpWrapper<T>

    lateinit var request: IRequest<T>


}
