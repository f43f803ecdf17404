package com.fb.gameassist.screenshot

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Handler
import android.os.HandlerThread
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import com.fb.gameassist.utils.CoordinateTransformUtil

/**
 * Holds the screen-capture grant and captures frames through a virtual display into an
 * ImageReader.
 */
class ScreenshotManager private constructor(context: Context) {
    private val appContext = context.applicationContext ?: context
    private var mediaProjection: MediaProjection? = null
    private var retryCallback: (() -> Unit)? = null
    private var imageReader: ImageReader? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var captureThread: HandlerThread? = null

    val isPermissionGranted: Boolean get() = mediaProjection != null

    fun hasMediaProjection(): Boolean = mediaProjection != null

    /** Run when a capture is asked for without a grant, to ask the user again. */
    fun setRetryCallback(callback: () -> Unit) {
        retryCallback = callback
    }

    /** Takes the result of the createScreenCaptureIntent activity. */
    fun onPermissionResult(resultCode: Int, data: Intent?) {
        if (resultCode != android.app.Activity.RESULT_OK || data == null) {
            FlashLog.logInfo(TAG, "screen capture refused: $resultCode")
            return
        }
        val manager = appContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        mediaProjection = manager.getMediaProjection(resultCode, data)
    }

    /** Delivers every new frame to [onFrame] on a capture thread until [stopCapture]. */
    @SuppressLint("WrongConstant")
    fun startCapture(onFrame: (Bitmap) -> Unit): Boolean {
        val projection = mediaProjection ?: run {
            retryCallback?.invoke()
            return false
        }
        if (virtualDisplay != null) return true
        val coor = CoordinateTransformUtil.getInstance(appContext)
        val width = coor.width
        val height = coor.height
        val thread = HandlerThread("assist-capture").also { it.start(); captureThread = it }
        val handler = Handler(thread.looper)
        val reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2)
        reader.setOnImageAvailableListener({ r ->
            val image = r.acquireLatestImage() ?: return@setOnImageAvailableListener
            try {
                val plane = image.planes[0]
                val rowPixels = plane.rowStride / plane.pixelStride
                val padded = Bitmap.createBitmap(rowPixels, image.height, Bitmap.Config.ARGB_8888)
                padded.copyPixelsFromBuffer(plane.buffer)
                onFrame(Bitmap.createBitmap(padded, 0, 0, image.width, image.height))
            } finally {
                image.close()
            }
        }, handler)
        imageReader = reader
        virtualDisplay = projection.createVirtualDisplay(
            "assist-capture", width, height, appContext.resources.displayMetrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.surface, null, handler
        )
        return true
    }

    fun stopCapture() {
        virtualDisplay?.release()
        virtualDisplay = null
        imageReader?.close()
        imageReader = null
        captureThread?.quitSafely()
        captureThread = null
    }

    /** Ends capture and gives the grant back. */
    fun release() {
        stopCapture()
        mediaProjection?.stop()
        mediaProjection = null
    }

    companion object {
        private const val TAG = "ScreenshotManager"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: ScreenshotManager? = null

        fun getInstance(context: Context): ScreenshotManager =
            instance ?: synchronized(this) {
                instance ?: ScreenshotManager(context).also { instance = it }
            }
    }
}
