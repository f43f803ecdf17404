package tv.athena.http.api

/** Builds API-interface implementations whose methods return requests. */
interface IHttpService {
    /** An implementation of the annotated API interface. */
    fun <T> create(api: Class<T>): T

    /** Base urls by the names the API annotations' baseUrlMapping uses. */
    fun config(): MutableMap<String, String>
}
