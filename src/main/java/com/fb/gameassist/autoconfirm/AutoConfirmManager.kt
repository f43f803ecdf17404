package com.fb.gameassist.autoconfirm

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import app.permission.PermissionFacade
import com.dorvarex.lanvivan.bratadex.rxbus.RxBus
import com.fb.gameassist.accessibility.RobotAccessibilityService
import com.fb.gameassist.event.PermitResultEvent
import com.lulubox.bratadex.permit.PermitListener
import io.reactivex.disposables.Disposable
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicInteger

/**
 * Opens the usage-access settings with the accessibility robot on, then waits (by polling and by
 * the robot's event) for the grant, to return to the app's detail screen and report to [listener].
 */
class AutoConfirmManager(context: Context) {
    private val appContext = context.applicationContext ?: context
    val handler = Handler(Looper.getMainLooper())
    var timerTask: TimerTask? = null
        private set
    private var timer: Timer? = null
    private var subscription: Disposable? = null

    fun isConfirmed(): Boolean = PermissionFacade.isUsageStatsAllowed(appContext)

    fun start(listener: PermitListener?) {
        stop()
        RobotAccessibilityService.setAutoConfirmEnabled(true)
        subscription = RxBus.getDefault().register(PermitResultEvent::class.java).subscribe(
            AutoConfirmEventConsumer().also {
                it.manager = this
                it.appContext = appContext
                it.permitCallback = listener
            },
            ErrorLogConsumer()
        )
        timerTask = AutoConfirmPollTask().also {
            it.manager = this
            it.attemptCounter = AtomicInteger(MAX_ATTEMPTS)
            it.appContext = appContext
            it.permitCallback = listener
        }
        timer = Timer("auto-confirm").also { it.schedule(timerTask, POLL_MS, POLL_MS) }
        appContext.startActivity(
            Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun stop() {
        timerTask?.cancel()
        timer?.cancel()
        timer = null
        subscription?.dispose()
        subscription = null
    }

    companion object {
        const val tag = "AutoConfirmManager"
        /** Polls each second for up to a minute. */
        private const val MAX_ATTEMPTS = 60
        private const val POLL_MS = 1000L
    }
}
