package tv.athena.http.api.annotations

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class PartList(val multipartType: String = "multipart/form-data")
