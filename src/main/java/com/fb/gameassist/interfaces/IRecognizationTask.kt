package com.fb.gameassist.interfaces

import android.graphics.Bitmap

interface IRecognizationTask {
    fun setGamePackageName(packageName: String)
    fun addComparingResource()
    fun onScreenCaptured(screenBitmap: Bitmap)
}
