/*
 * Turns a service method's annotations into settings on a RequestBuilder. applyMethodAndUrl reads
 * the method-level annotation to choose the HTTP verb and to join a mapped base URL with the
 * relative path. applyAnnotations handles one parameter: it checks the parameter's declared type
 * and passes the argument to the matching builder call. A failed check throws an
 * IllegalArgumentException from the shared error helpers. The object holds no mutable state.
 */
package tv.athena.http.parser

import android.util.Log
import tv.athena.http.RequestBuilder
import tv.athena.http.api.IMultipartBody
import tv.athena.http.api.annotations.Body
import tv.athena.http.api.annotations.Delete
import tv.athena.http.api.annotations.Field
import tv.athena.http.api.annotations.FieldMap
import tv.athena.http.api.annotations.Header
import tv.athena.http.api.annotations.HeaderMap
import tv.athena.http.api.annotations.Headers
import tv.athena.http.api.annotations.HttpRequest
import tv.athena.http.api.annotations.Part
import tv.athena.http.api.annotations.PartList
import tv.athena.http.api.annotations.PartMap
import tv.athena.http.api.annotations.Path
import tv.athena.http.api.annotations.Post
import tv.athena.http.api.annotations.Put
import tv.athena.http.api.annotations.Query
import tv.athena.http.api.annotations.QueryMap
import tv.athena.http.api.annotations.RawPath
import tv.athena.http.api.annotations.Url
import tv.athena.util.TypeUtils
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal object RequestParser {
    private val HTTP = "http:"
    private val HTTPS = "https:"
    private fun resolveUrl(_url: String, convertToHttps: Boolean): String {
        var url = _url
        if (url.startsWith(HTTPS)) {
            return url
        }
        url = when {
            convertToHttps -> {
                url.replaceFirst(HTTP.toRegex(), HTTPS)
            }
            else -> {
                url
            }
        }
        return url
    }

    /**
     * Builds but does not throw an IllegalArgumentException with a String.format message; callers
     * throw the result themselves.
     */
    private fun error(format: String, vararg args: Any): RuntimeException {
        return createException(null, format, *args)
    }

    private fun createException(cause: Throwable?, format: String, vararg args: Any): RuntimeException {
        val message = String.format(format, *args)
        return IllegalArgumentException(message, cause)
    }

    private fun parameterError(format: String, vararg args: Any): RuntimeException {
        return error("$format (parameter #)", *args)
    }

    /**
     * Dispatches on the annotation's class; several branches check the raw declared type first, so
     * a mismatch fails before the value is cast or used. Any annotation not listed here is only
     * logged.
     */
    private fun <T> applyAnnotation(request: RequestBuilder<T>, annotation: Annotation, type: Type, value: Any?) {
        val _rawType = TypeUtils.getRawType(type)
        when (annotation) {
            is Url -> {
                // The check is on the declared parameter type, not the runtime value; the value
                // itself is passed on through toString.
                if (_rawType != String::class.java) {
                    throw parameterError("@Url " + " must be of type String: $_rawType")
                }
                request.setGotUrl(value.toString())
            }
            is Header -> {
                if (_rawType != String::class.java) {
                    throw parameterError("@Header " + " must be of type String: $_rawType")
                }
                val key: String = annotation.key
                val v = value as String
                request.addHeader(key, v)
            }
            is Headers -> {
                // Headers, HeaderMap, FieldMap, PartMap and QueryMap all pass checkMapType before
                // the unchecked cast to Map<String, String>.
                checkMapType(_rawType, type)
                request.addHeaders(value as Map<String, String>)
            }
            is Path -> {
                // The false flag is the only difference from RawPath, which passes true for the
                // same key and value.
                request.addPathParam(annotation.key, value.toString(), false)
            }
            is FieldMap -> {
                checkMapType(_rawType, type)
                request.addFormFields(value as Map<String, String>)
            }
            is Field -> {
                request.addFormField(annotation.key, value.toString())
            }
            is PartMap -> {
                checkMapType(_rawType, type)
                request.addFormFields(value as Map<String, String>)
            }
            is Part -> {
                // The multipart type is set before the value check, so it reaches the builder even
                // when the argument then fails the IMultipartBody test.
                request.setMultiPartType(annotation.multipartType)
                if (value !is IMultipartBody) {
                    throw parameterError("@Part " + " must be of type MultipartBody: $_rawType")
                }
                request.addMultipartBody(value)
            }
            is PartList -> {
                request.setMultiPartType(annotation.multipartType)
                // First checks that the type is a List, then checks the element type from the
                // first type argument of the resolved List supertype; List<String> passes the
                // first check but fails the element check.
                if (!List::class.java.isAssignableFrom(_rawType)) {
                    throw parameterError("List parameter type must be List")
                }
                val genericType = TypeUtils.getSupertype(type, _rawType!!, List::class.java)
                if (genericType !is ParameterizedType) {
                    throw parameterError("List must include generic types (e.g., List<IMultipartBody>)")
                }
                val rawType = TypeUtils.getTypeArgument(0, genericType)
                if (!IMultipartBody::class.java.isAssignableFrom(TypeUtils.getRawType(rawType))) {
                    throw parameterError("PartList " + "  must be of type IMultipageBody -> Type $rawType")
                }
                request.addMultipartBodies(value as List<IMultipartBody>)
            }
            is RawPath -> {
                request.addPathParam(annotation.key, value.toString(), true)
            }
            is HeaderMap -> {
                checkMapType(_rawType, type)
                request.addHeaders(value as Map<String, String>)
            }
            is Query -> {
                request.addParam(annotation.key, value.toString())
            }
            is QueryMap -> {
                checkMapType(_rawType, type)
                request.addParams(value as Map<String, String>)
            }
            is Body -> {
                // A null body argument results in no setBody call.
                if (value != null) {
                    request.setBody(value)
                }
            }
            else -> {
                Log.e("HttpService:", "else " + "----------------------->annotation:" + annotation.javaClass.name)
            }
        }
    }

    /**
     * Accepts only a raw type assignable to Map whose resolved Map supertype is parameterized with
     * exactly String keys and String values; a raw Map fails the second check and Map<String, Int>
     * fails the last.
     */
    private fun checkMapType(_rawType: Class<*>?, type: Type) {
        if (!Map::class.java.isAssignableFrom(_rawType)) {
            throw parameterError("Map parameter type must be Map")
        }
        val mapType = TypeUtils.getSupertype(type, _rawType!!, Map::class.java)
        if (mapType !is ParameterizedType) {
            throw parameterError("Map must include generic types (e.g., Map<String, String>)")
        }
        val keyType = TypeUtils.getTypeArgument(0, mapType)
        val valueType = TypeUtils.getTypeArgument(1, mapType)
        if (String::class.java != keyType || String::class.java != valueType) {
            throw parameterError("Map keys or values must be of type String " + "-> keyType:" + keyType + " ,valueType " + valueType)
        }
    }

    /**
     * Only HttpRequest, Post, Put and Delete supply a base URL key and a path; any other
     * annotation leaves both empty and the method GET. HttpRequest itself also means GET.
     */
    fun <T> applyMethodAndUrl(request: RequestBuilder<T>, annotation: Annotation, baseUrlMap: Map<String, String>?, convertToHttps: Boolean) {
        var urlKey = ""
        var url = ""
        var method = "GET"
        if (annotation is HttpRequest) {
            urlKey = annotation.baseUrlMapping
            url = annotation.url
        } else if (annotation is Post) {
            urlKey = annotation.baseUrlMapping
            url = annotation.url
            method = "POST"
        } else if (annotation is Put) {
            urlKey = annotation.baseUrlMapping
            url = annotation.url
            method = "PUT"
        } else if (annotation is Delete) {
            urlKey = annotation.baseUrlMapping
            url = annotation.url
            method = "DELETE"
        }
        // A null map or a missing key gives an empty base URL, so the request URL is the
        // annotation path alone.
        var baseUrl = ""
        if (baseUrlMap != null) {
            val _baseUrl = baseUrlMap[urlKey]
            if (_baseUrl != null) {
                baseUrl = _baseUrl
            }
        }
        request.setMethod(method)
        val httpUrl = resolveUrl(baseUrl, convertToHttps) + url
        request.setUrl(httpUrl)
    }

    /**
     * Applies every annotation of one parameter in array order with the same type and value; an
     * exception stops the loop, and the annotations before it stay applied to the builder.
     */
    fun <T> applyAnnotations(request: RequestBuilder<T>, annotations: Array<Annotation>, type: Type, value: Any?) {
        for (annotation in annotations) {
            applyAnnotation(request, annotation, type, value)
        }
    }
}
