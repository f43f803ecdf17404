package tv.athena.filetransfer.impl.util

object HttpStatusHelper {
    /** 2xx, including 206 for a resumed range. */
    fun isSuccessful(code: Int): Boolean = code in 200..299
}
