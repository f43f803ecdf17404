package com.fb.gameassist

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.dorvarex.lanvivan.bratadex.rxbus.RxBus
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import com.dorvarex.recognize_lib.FirebaseInitializer
import com.fb.gameassist.event.GameLifecycle
import com.fb.gameassist.factory.GameAssistFactory
import com.fb.gameassist.interfaces.IGameAssist
import com.fb.gameassist.screenshot.ScreenshotManager

/**
 * Foreground service that runs the assist of the launched game and, when asked, feeds it the
 * captured screen.
 */
class GameAssistMainService : Service() {
    var gameAssist: IGameAssist? = null
        private set
    private var capturing = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        FirebaseInitializer.initialize(this)
        startForeground(NOTIFICATION_ID, buildNotification())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val packageName = intent?.getStringExtra(EXTRA_PACKAGE) ?: return START_NOT_STICKY
        val retrieveCapture = intent.getBooleanExtra(EXTRA_CAPTURE, false)
        if (capturing) ScreenshotManager.getInstance(this).stopCapture()
        capturing = false
        gameAssist?.onStop()
        gameAssist = GameAssistFactory.createGameAssist(this, packageName)?.also { assist ->
            assist.onStart(packageName)
            if (retrieveCapture) {
                capturing = ScreenshotManager.getInstance(this).startCapture { assist.onScreenCaptured(it) }
            }
        }
        FlashLog.logInfo(TAG, "assist for $packageName: $gameAssist, capturing=$capturing")
        RxBus.getDefault().post(if (startedIn === application) GameLifecycle.RESUMED else GameLifecycle.STARTED)
        startedIn = application
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        if (capturing) ScreenshotManager.getInstance(this).stopCapture()
        gameAssist?.onStop()
        gameAssist = null
        RxBus.getDefault().post(GameLifecycle.PAUSED)
        super.onDestroy()
    }

    private fun buildNotification(): Notification {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.assist_service_running), NotificationManager.IMPORTANCE_LOW)
            )
            Notification.Builder(this, CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION") Notification.Builder(this)
        }
        return builder.setSmallIcon(android.R.drawable.ic_menu_view)
            .setContentTitle(getString(R.string.assist_service_running))
            .build()
    }

    companion object {
        private const val TAG = "GameAssistMainService"
        private const val CHANNEL_ID = "game_assist"
        private const val NOTIFICATION_ID = 4097
        const val EXTRA_PACKAGE = "package_name"
        const val EXTRA_CAPTURE = "retrieve_capture"

        /** The application the assist first started in (tests make a new one each); a later start there resumes the game. */
        private var startedIn: Application? = null

        /** Starts (or restarts) the assist for [packageName], capturing the screen if [retrieveCapture]. */
        fun start(context: Context, packageName: String, retrieveCapture: Boolean) {
            val intent = Intent(context, GameAssistMainService::class.java)
                .putExtra(EXTRA_PACKAGE, packageName)
                .putExtra(EXTRA_CAPTURE, retrieveCapture)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, GameAssistMainService::class.java))
        }
    }
}
