package event.sly.annotation

/** Marks a one-argument method that receives the Sly messages of its parameter's type. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class MessageBinding
