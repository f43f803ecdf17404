package tv.athena.share.impl

import android.graphics.Bitmap
import android.net.Uri
import java.io.File

private class BitmapToFileTask : Runnable {
    lateinit var uri: Uri
    var size: Int = 0;
    lateinit var fileName: String
    lateinit var callback: (File?) -> Unit
    override fun run() {
        val bitmap = ImageLoader.loadBitmap(uri, size)
        // When loading fails, nothing is saved and null is posted. The callback always runs
        // through ImageLoader.handler.
        if (bitmap != null) {
            val file = ImageLoader.saveBitmapToFile(bitmap, fileName)
            ImageLoader.handler.post {
                callback(file)
            }
        } else {
            ImageLoader.handler.post {
                callback(null)
            }
        }
    }
}
