package com.fb.gameassist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import com.fb.gameassist.screenshot.ScreenshotManager

/** What the app calls to run the in-game assist. */
class GameAssistEntry private constructor() {

    /** Asks the user for screen capture; the result comes back to the activity with [REQUEST_MEDIA_PROJECTION]. */
    fun requireMediaProjectionPermits(activity: Activity) {
        val manager = activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION)
    }

    /** Hands the capture result to the screenshot manager, then runs [onGranted] if it was granted. */
    fun onProjectionResult(context: Context, resultCode: Int, data: Intent?, onGranted: (() -> Unit)?) {
        val manager = ScreenshotManager.getInstance(context)
        manager.onPermissionResult(resultCode, data)
        if (manager.hasMediaProjection()) onGranted?.invoke()
    }

    fun startAssistService(context: Context, packageName: String, retrieveCapture: Boolean) {
        GameAssistMainService.start(context, packageName, retrieveCapture)
    }

    fun stopForegroundAssistService(activity: Activity) {
        GameAssistMainService.stop(activity)
    }

    companion object {
        const val REQUEST_MEDIA_PROJECTION = 4098

        @JvmStatic
        val instance: GameAssistEntry by lazy { GameAssistEntry() }
    }
}
