package core.annotation

/** Marks a service implementation reached through Axis; its interface has a `$$AxisBinder` beside it. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class ServiceRegister
