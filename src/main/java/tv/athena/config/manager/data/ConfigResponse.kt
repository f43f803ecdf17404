package tv.athena.config.manager.data

import java.io.Serializable

/** One bssCode's configuration as the server sends it: data holds the key/value pairs. */
class ConfigResponse(
    var bssCode: String = "",
    var bssVersion: Long = 0,
    var data: Map<String, String>? = null
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
