package tv.athena.util

/**
 * The app's backend base URLs. The system property [PROPERTY] (for example
 * "http://127.0.0.1:8080") points every backend the app calls at one server, such as the
 * stand-in in stubs/backend; without it each call keeps its own host.
 */
object BackendUrl {
    const val PROPERTY = "lanvivan.backend"

    @JvmStatic
    fun of(defaultBase: String): String =
        System.getProperty(PROPERTY)?.trim()?.trimEnd('/')?.takeIf { it.isNotEmpty() } ?: defaultBase
}
