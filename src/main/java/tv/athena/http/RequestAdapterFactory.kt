/*
 * Supplies a request adapter for service methods that return IRequest, reading the return type's
 * parameter type and passing each request through unchanged.
 */
package tv.athena.http

import java.lang.reflect.Type
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.http.api.RequestAdapter
import tv.athena.util.TypeUtils

class RequestAdapterFactory : RequestAdapter.Factory() {

    override fun createAdapter(returnType: Type, annotations: Array<Annotation>, httpService: IHttpService): RequestAdapter<*, IRequest<*>>? {
        // Returning null declines other return types.
        if (!IRequest::class.java.isAssignableFrom(TypeUtils.getRawType(returnType))) {
            return null
        }
        val type = TypeUtils.getParameterType(returnType)
        return RequestAdapterImpl(type)
    }

    private class RequestAdapterImpl(private val type :Type) : RequestAdapter<Any, IRequest<*>> {
        override fun adapt(request: IRequest<Any>): IRequest<*> = request
    }
}
