package tv.athena.http

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import tv.athena.http.api.callback.IProgressListener

/** Wraps a body and reports the bytes written as it is sent. */
class ProgressRequestBody(
    private val body: RequestBody,
    private val listener: IProgressListener
) : RequestBody() {
    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        var written = 0L
        val counting = Okio.buffer(object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                listener.onProgress(total, written)
            }
        })
        body.writeTo(counting)
        counting.flush()
    }
}
