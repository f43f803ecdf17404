/*
 * Runs on-device text recognition on a bitmap and reports the recognized words through a callback.
 * recognize checks Play services first, then starts an asynchronous task. On success, collectTexts
 * flattens the result from blocks to lines to elements. Missing Play services and task failure
 * both give null.
 */
package com.dorvarex.recognize_lib

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.text.FirebaseVisionText

object TextRecognizer {

    /**
     * Built on first access, which only happens after recognize's Play services check passes.
     */
    private val mRecognizer by lazy {
        FirebaseVision.getInstance().onDeviceTextRecognizer
    }

    private fun collectTexts(texts: FirebaseVisionText): List<String>? {
        val blocks = texts.textBlocks
        // An empty result gives null, the same value the callback gets on failure.
        if (blocks.isEmpty()) return null

        val result = mutableListOf<String>()

        blocks.forEach { block ->
            block.lines.forEach { line ->
                val builder = StringBuilder()
                line.elements.forEach { element ->
                    builder.append(element.text).append("\n")
                    // Each element is added on its own, so one line can yield several entries.
                    result.add(element.text)
                }
                Log.e("TextRecognizer", "text recognize result is -> $builder")
            }
        }

        return result
    }

    fun recognize(context: Context, bitmap: Bitmap, callback: (List<String>?) -> Unit) {
        if (!FirebaseInitializer.isPlayServicesAvailable(context)) {
            callback.invoke(null)
            return
        }

        val image = FirebaseVisionImage.fromBitmap(bitmap)
        mRecognizer.processImage(image)
            .addOnSuccessListener {
                callback.invoke(collectTexts(it))
            }
            .addOnFailureListener {
                callback.invoke(null)
            }
    }
}
