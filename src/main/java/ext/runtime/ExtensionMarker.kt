package ext.runtime

/**
 * Source-only marker annotation for classes.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
@MustBeDocumented
annotation class ExtensionMarker
