package com.fb.gameassist.interfaces

import android.graphics.Bitmap

/** The assist of one game, run by GameAssistMainService while the game plays. */
interface IGameAssist {
    fun onStart(packageName: String)
    fun onScreenCaptured(screenBitmap: Bitmap)
    fun onStop()
}
