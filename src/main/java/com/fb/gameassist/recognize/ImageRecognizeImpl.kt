/*
 * Wraps the native ImageRecognize calls and TextRecognizer for screen captures. addSourceImage
 * decodes a template image from assets, optionally scales it, turns it into a 4-byte-per-pixel
 * array and stores it keyed by its asset path. isMatch crops a region that CoordinateTransformUtil
 * computes from an IconParam and has getSimilarity score it against the template stored under the
 * same path, so that template must be added first. cropRegion and recognizeRegion crop the same
 * kind of region, enlarge it and hand it to text recognition, whose result arrives through the
 * callback. findBlackAreaHeight samples one pixel row for a native black-area measurement.
 */
package com.fb.gameassist.recognize

import android.content.Context
import android.graphics.Bitmap
import com.fb.gameassist.annotation.IconParam
import com.fb.gameassist.utils.BitmapUtils
import com.fb.gameassist.utils.CoordinateTransformUtil
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import com.dorvarex.recognize_lib.TextRecognizer
import tv.athena.util.AppContext

/**
 * 图片识别类实现
 */
object ImageRecognizeImpl {
    private const val TAG = "ImageRecogonizeImpl"

    /**
     * 加入target类型图片到资源库
     */
    fun addSourceImage(context: Context, path: String, scale: Float) {
        // Any exception, including a missing asset thrown by open, is caught and only printed, so
        // the template is then not stored.
        try {
            val start = System.currentTimeMillis()
            BitmapUtils.decodeStream(
                context.resources.assets.open(path), false, 0, 0
            )?.let {

                var tempBitmap: Bitmap? = null
                // Scaling is skipped only at exactly 1f, where the decoded bitmap itself is used;
                // a factor such as 0.5f stores a smaller template, and the stored width and height
                // follow the scaled bitmap.
                if (scale != 1f) {
                    tempBitmap = BitmapUtils.scaleBitmap(it, scale)
                }

                val bitmap = tempBitmap ?: it
                val bytesPerPixel = RGBA_8888
                val bmpData = BitmapUtils.getRgbBytes(bitmap, bytesPerPixel)
                // The asset path is the key; getSimilarity later looks the template up with the
                // same string.
                ImageRecognize.storeSourceBitmap(
                    bmpData,
                    path,
                    bitmap.width,
                    bitmap.height,
                    bytesPerPixel
                )

                FlashLog.logVerbose(
                    TAG,
                    " storeSourceBitmap time = ${System.currentTimeMillis() - start}"
                )

            } ?: let {
                // Reached when decodeStream returns null; nothing is stored for this path.
                FlashLog.logDebug(TAG, "addSourceImage, decode file failed path=$path")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Bytes per pixel for RGBA data, shared by storing and matching so both sides pass pixel bytes
     * with the same layout.
     */
    private val RGBA_8888 = 4

    // 从第200行取200个像素，交给底层计算黑边高度
    fun findBlackAreaHeight(
        targetBitmap: Bitmap,
        isPositiveOritation: Boolean
    ): Pair<Boolean, Int> {

        val w = targetBitmap.width
        val startTime = System.currentTimeMillis()
        val screenWidth = CoordinateTransformUtil.getInstance(AppContext.get()).width
        val pixelArray = IntArray(200)
        // Reads one row, y = 200, of 200 pixels: from x = 0 in the positive orientation, otherwise
        // the last 200 columns of the screen width. The bitmap must have more than 200 rows and
        // reach those columns, or getPixels throws.
        if (isPositiveOritation) {
            targetBitmap.getPixels(
                pixelArray,
                0,
                w,
                0,
                200,
                200,
                1
            )
        } else {
            targetBitmap.getPixels(
                pixelArray,
                0,
                w,
                screenWidth - 200,
                200,
                200,
                1
            )
        }

        val timeCost1 = System.currentTimeMillis() - startTime
        val result = ImageRecognize.findBlackAreaHeightFromPixel(
            pixelArray,
            isPositiveOritation
        )

        val timeCost_total = System.currentTimeMillis() - startTime

        FlashLog.logVerbose(
            TAG,
            " findBlackAreaHeight timeCost1 = $timeCost1 timeCost_total = $timeCost_total   result = ${result[0]}" +
                    "  result = ${result[1]}"
        )
        // The flag is true only when the native result's first value is 0; the second value passes
        // through unchanged.
        return Pair(result[0] == 0, result[1])
    }

    /**
     * Always enlarges the crop threefold before text recognition; if cropScaleBitmap returns null,
     * the callback is never called.
     */
    fun cropRegion(
        context: Context,
        params: IconParam,
        capturedBitmap: Bitmap,
        callback: (result: List<String>?) -> Unit
    ) {
        CoordinateTransformUtil.getInstance(context).computeRect(
            params.gravity,
            params.x,
            params.y,
            params.width,
            params.height,
            params.scale
        )
            .let { targetRect ->
                BitmapUtils.cropScaleBitmap(capturedBitmap, targetRect, 3f)
                    ?.let { TextRecognizer.recognize(context, it, callback) }
            }
    }

    /**
     * Works like cropRegion, but the caller picks the enlargement factor, which defaults to 1f.
     */
    fun recognizeRegion(
        context: Context,
        params: IconParam,
        capturedBitmap: Bitmap,
        callback: (result: List<String>?) -> Unit,
        scale: Float = 1f
    ) {
        CoordinateTransformUtil.getInstance(context).computeRect(
            params.gravity,
            params.x,
            params.y,
            params.width,
            params.height,
            params.scale
        )
            .let { targetRect ->
                BitmapUtils.cropScaleBitmap(capturedBitmap, targetRect, scale)
                    ?.let {
                        TextRecognizer.recognize(context, it, callback)
                    }
            }
    }

    fun isMatch(
        context: Context,
        params: IconParam,
        capturedBitmap: Bitmap
    ): Boolean {
        var matched = false
        // When the source rule has no imagePath, the result stays false.
        params.source.let { rule ->
            rule.imagePath?.let { imagePath ->

                val targetRect = CoordinateTransformUtil.getInstance(context).computeRect(
                    params.gravity,
                    params.x,
                    params.y,
                    params.width,
                    params.height,
                    params.scale
                )
                // A null crop logs and returns false from isMatch itself, because a return inside
                // the let block leaves the enclosing function.
                val targetBitmap: Bitmap =
                    BitmapUtils.cropBitmap(capturedBitmap, targetRect) ?: let {

                        FlashLog.logDebugWithThrowable(
                            TAG,
                            " the recogozied rected Bitmap is null, imagePath=$imagePath",
                            Exception("recogozie rected Bitmap is null")
                        )
                        return false
                    }


                val similarity = getSimilarity(targetBitmap, imagePath)
                FlashLog.logVerbose(
                    TAG,
                    " the recogozied target rect is = $targetRect  the similarity is $similarity  imagePath = $imagePath"
                )
                // The test is strict: with a threshold of 80, a similarity of 80 is not a match
                // but 81 is.
                if (similarity > params.threshold) {
                    matched = true
                }

            }

        }
        return matched
    }

    fun getSimilarity(targetBitmap: Bitmap, path: String): Int {

        val bytesPerPixel = RGBA_8888
        val bmpData = BitmapUtils.getRgbBytes(targetBitmap, bytesPerPixel)
        val start = System.currentTimeMillis()
        // Returns the native score unchanged, so the threshold in isMatch must be on the same
        // scale as this score.
        val similarity = ImageRecognize.matchSourceBitmap(
            bmpData,
            path,
            targetBitmap.width,
            targetBitmap.height,
            bytesPerPixel,
            0,
            0
        )
        FlashLog.logDebug("xia", "xia -- matchSourceBitmap time = ${System.currentTimeMillis() - start}")
        return similarity
    }

}
