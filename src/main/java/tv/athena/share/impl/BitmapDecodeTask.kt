/*
 * Decodes a bitmap from a uri on a worker thread and posts the result, or null, to
 * ImageLoader.handler. Http and https uris are read through ImageLoader.openUrlStream. Other uris
 * are opened through the content resolver twice: once to read only the bounds, then to decode with
 * a sample size derived from the longer side and size.
 */
package tv.athena.share.impl

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import tv.athena.klog.api.KLog
import tv.athena.util.AppContext
import java.net.URL

private class BitmapDecodeTask : Runnable {
    lateinit var uri: Uri
    var size: Int = 0;
    lateinit var callback: (Bitmap?) -> Unit
    override fun run() {
        // Remote images are decoded without any sample size.
        if (uri.scheme == "https" || uri.scheme == "http") {
            val iconUrl = URL("${uri}")
            val inited = ImageLoader.openUrlStream(iconUrl)
            if (inited != null) {
                val bitmap = BitmapFactory.decodeStream(inited)
                inited.close()
                KLog.i(ImageLoader.TAG, "get bitmap success from ${uri}")
                ImageLoader.handler.post {
                    callback(bitmap)
                }
            } else {
                ImageLoader.handler.post {
                    callback(null)
                }
            }
        } else {
            val stream = AppContext.getContext().contentResolver.openInputStream(uri)
            val optionsInfo = BitmapFactory.Options()
            optionsInfo.inJustDecodeBounds = true
            optionsInfo.inDither = true
            optionsInfo.inPreferredConfig = Bitmap.Config.ARGB_8888;
            //它是BitmapFactory创建bitmap用到的属性,Options属性的inJustDecodeBounds设为true的话不去真的解析图片,不申请内存,只是读取图片的长宽高到Options属性中
            BitmapFactory.decodeStream(stream, null, optionsInfo)
            stream.close()
            // outWidth and outHeight stay -1 when the bounds cannot be read, which leads to a null
            // callback.
            val bitmapWidth = with(optionsInfo) { outWidth.takeIf { it != -1 } }
            val bitmapHeight = with(optionsInfo) { outHeight.takeIf { it != -1 } }
            if (bitmapWidth == null || bitmapHeight == null) {
                ImageLoader.handler.post {
                    callback(null)
                }
                return
            }
            // Picks the longer side, so a 1200x800 image gives 1200.
            val bigSide = bitmapWidth.takeIf { bitmapHeight < it } ?: bitmapHeight
            val scale = when (bigSide > size) {
                // Integer division happens before the conversion, so bigSide 3000 and size 400
                // give 7.0, not 7.5.
                true -> (bigSide / size).toDouble()
                else -> 1.0; // 等于1时图片宽高都小于size
            }
            val options = BitmapFactory.Options()
            options.inSampleSize = ImageLoader.computeSampleSize(scale)
            options.inDither = true //optional
            options.inPreferredConfig = Bitmap.Config.ARGB_8888 // optional
            // The bounds pass consumed the first stream, so a fresh stream is opened for the real
            // decode.
            val inputStream = AppContext.getContext().contentResolver.openInputStream(uri)
            //ARGB_8888的意思是说解码时使用ARGB模式，一个像素点占用4个bytes,如果是其他的模式，请翻看官方文档
            val bitmap = BitmapFactory.decodeStream(inputStream, null, options) //按scale值压缩后获得压缩实际图片
            inputStream.close()
            ImageLoader.handler.post {
                callback(bitmap)
            }
        }
    }
}
