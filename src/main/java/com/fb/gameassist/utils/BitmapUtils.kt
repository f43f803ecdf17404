package com.fb.gameassist.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import java.io.InputStream
import java.nio.ByteBuffer

object BitmapUtils {

    /** Decodes [input] (closing it) as ARGB_8888, resized to [width]x[height] when both are > 0. */
    fun decodeStream(input: InputStream, mutable: Boolean, width: Int, height: Int): Bitmap? {
        val options = BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.ARGB_8888
            inMutable = mutable
        }
        val bitmap = input.use { BitmapFactory.decodeStream(it, null, options) } ?: return null
        return if (width > 0 && height > 0) Bitmap.createScaledBitmap(bitmap, width, height, true) else bitmap
    }

    fun scaleBitmap(bitmap: Bitmap, scale: Float): Bitmap {
        val w = Math.max(1, Math.round(bitmap.width * scale))
        val h = Math.max(1, Math.round(bitmap.height * scale))
        return Bitmap.createScaledBitmap(bitmap, w, h, true)
    }

    /** The pixels as bytes, [bytesPerPixel] 4 (RGBA) or 3 (RGB), row by row. */
    fun getRgbBytes(bitmap: Bitmap, bytesPerPixel: Int): ByteArray {
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val buffer = ByteBuffer.allocate(w * h * bytesPerPixel)
        for (p in pixels) {
            buffer.put((p shr 16 and 0xff).toByte())
            buffer.put((p shr 8 and 0xff).toByte())
            buffer.put((p and 0xff).toByte())
            if (bytesPerPixel == 4) buffer.put((p ushr 24).toByte())
        }
        return buffer.array()
    }

    /** The part of [bitmap] inside [rect], or null when the rect is empty or not inside it. */
    fun cropBitmap(bitmap: Bitmap, rect: Rect): Bitmap? {
        if (rect.isEmpty || rect.left < 0 || rect.top < 0 ||
            rect.right > bitmap.width || rect.bottom > bitmap.height
        ) return null
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height())
    }

    fun cropScaleBitmap(bitmap: Bitmap, rect: Rect, scale: Float): Bitmap? =
        cropBitmap(bitmap, rect)?.let { if (scale == 1f) it else scaleBitmap(it, scale) }
}
