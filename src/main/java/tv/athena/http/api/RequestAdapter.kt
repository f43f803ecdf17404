/*
 * Converts an IRequest into some other type; its Factory picks an adapter from a return type and
 * its annotations, or returns null.
 */
package tv.athena.http.api

import java.lang.reflect.Type

interface RequestAdapter<R, T> {
    fun adapt(request: IRequest<R>): T

    abstract class Factory {
        abstract fun createAdapter(returnType: Type, annotations: Array<Annotation>, httpService: IHttpService): RequestAdapter<*, *>?
    }
}
