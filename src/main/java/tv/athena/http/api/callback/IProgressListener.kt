package tv.athena.http.api.callback

interface IProgressListener {
    /** current of total bytes have been written. */
    fun onProgress(total: Long, current: Long)
}
