/*
 * String extensions that append URL query parameters and test whether text looks like a web link.
 */
package mt.util

fun String.addQueryParams(key: String, value: String): String {
    // Any '?' in the string makes the pair join with '&'; keys and values are not encoded.
    return if (this.contains("?")) {
        val queryParams = String.format("&%s=%s", key, value)
        this + queryParams
    } else {
        val queryParams = String.format("?%s=%s", key, value)
        this + queryParams
    }
}

fun String.addQueryParams(params: Map<String, String>): String{
    val queryParamsSb = StringBuilder(this)
    // An empty map still appends the separator, e.g. "a" becomes "a?".
    queryParamsSb.append(if (this.contains("?")) "&" else "?")
    var first = true
    params.forEach {
        // entries after the first are separated by '&'
        if (!first) queryParamsSb.append("&")
        first = false
        queryParamsSb.append(it.key).append("=").append(it.value)
    }
    return queryParamsSb.toString()
}

fun String.isLink(): Boolean {
    val regEx = "[-a-zA-Z0-9@:%_+.~#?&//=]{2,256}\\.[a-z]{2,4}\\b([-a-zA-Z0-9@:%_+.~#?&//=]*)?"
    // matches needs the whole string to fit, e.g. "example.com/path" matches.
    return Regex(regEx).matches(this)
}
