package tv.athena.http.api.annotations

/** The request's url: the base url mapped to [baseUrlMapping] in the service config, then [url]. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Put(val baseUrlMapping: String = "", val url: String = "")
