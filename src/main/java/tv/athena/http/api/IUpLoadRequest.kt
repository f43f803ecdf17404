/*
 * Request type for uploads that accepts a progress listener and returns an IRequest.
 */
package tv.athena.http.api

import tv.athena.http.api.callback.IProgressListener

interface IUpLoadRequest<T> : IRequest<T> {
    fun withProgressListener(progressListener: IProgressListener): IRequest<T>
}
