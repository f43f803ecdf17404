package mt.util.share

/**
 * An image kept under one path on several CDN domains; each domain serves it in the widths of
 * [Domain.size] as `scheme://host/path/append/width` (see ImageResourceUtil.kt).
 */
class ImageResource(var path: String = "", var domains: List<Domain>? = null) {

    data class Domain(
        var host: String = "",
        var append: String = "",
        var size: MutableList<Int>? = null,
        var schemes: List<String>? = null
    ) {
        /** The first http(s) scheme the domain lists; https when it lists none. */
        fun findValidScheme(): String =
            schemes?.firstOrNull { it == "https" || it == "http" } ?: "https"
    }

    /** The first domain that names a host, or null. */
    fun findValidDomain(domains: List<Domain>?): Domain? =
        domains?.firstOrNull { it.host.isNotEmpty() }
}
