package tv.athena.share.impl

import android.graphics.Bitmap
import android.net.Uri

private class ThumbnailLoadTask : Runnable {
    lateinit var uri: Uri
    var size: Int = 0;
    lateinit var callback: (Bitmap?) -> Unit
    override fun run() {
        val bitmap = ImageLoader.loadBitmap(uri, size)
        // Loading runs on the worker thread. The callback, even with a null bitmap, is posted to
        // ImageLoader.handler.
        ImageLoader.handler.post {
            callback(bitmap)
        }
    }

}
