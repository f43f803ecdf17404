package tv.athena.share.impl

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import tv.athena.klog.api.KLog2
import tv.athena.util.AppContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL

/**
 * Helpers of the share handlers, and the image loading the bitmap tasks (BitmapDecodeTask,
 * BitmapToFileTask, ThumbnailLoadTask) run on: they load on a worker thread and post their
 * results through [handler] to the main thread.
 */
object ImageLoader2 {
    const val TAG = "ImageLoader2"

    @JvmStatic
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun isAppInstalled(packageName: String): Boolean {
        return try {
            AppContext.getContext().packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /** Opens the URL for reading, or returns null when it cannot be opened. */
    @JvmStatic
    fun openUrlStream(url: URL): InputStream? {
        return try {
            url.openStream()
        } catch (e: IOException) {
            KLog2.e(TAG, "open $url failed", e)
            null
        }
    }

    /** The largest power of two not above [scale] (at least 1), as BitmapFactory samples. */
    @JvmStatic
    fun computeSampleSize(scale: Double): Int {
        var sample = 1
        while (sample * 2 <= scale) {
            sample *= 2
        }
        return sample
    }

    private fun openStream(uri: Uri): InputStream? {
        return if (uri.scheme == "https" || uri.scheme == "http") {
            openUrlStream(URL(uri.toString()))
        } else {
            AppContext.getContext().contentResolver.openInputStream(uri)
        }
    }

    /**
     * Decodes the image at [uri] (http(s) or a content resolver scheme), sampled down so its
     * bigger side is about [size] pixels; null when it cannot be read.
     */
    @JvmStatic
    fun loadBitmap(uri: Uri, size: Int): Bitmap? {
        return try {
            val bounds = BitmapFactory.Options()
            bounds.inJustDecodeBounds = true
            openStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null
            }
            val bigSide = Math.max(bounds.outWidth, bounds.outHeight)
            val options = BitmapFactory.Options()
            options.inSampleSize = if (size in 1 until bigSide) computeSampleSize(bigSide.toDouble() / size) else 1
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            openStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: Exception) {
            KLog2.e(TAG, "load bitmap from $uri failed", e)
            null
        }
    }

    /**
     * Writes [bitmap] to [fileName] in the app's cache directory (PNG for a .png name, else
     * JPEG); null when it cannot be written.
     */
    @JvmStatic
    fun saveBitmapToFile(bitmap: Bitmap, fileName: String): File? {
        val file = File(AppContext.getContext().cacheDir, fileName)
        val format = if (fileName.endsWith(".png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        return try {
            FileOutputStream(file).use { bitmap.compress(format, 90, it) }
            file
        } catch (e: IOException) {
            KLog2.e(TAG, "save bitmap to $file failed", e)
            null
        }
    }
}
