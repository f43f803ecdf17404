/*
 * Timer task that polls whether usage access has been confirmed, sharing its attempt counter and
 * manager with whoever schedules it. Each run uses up one attempt. On success it restores the game
 * detail screen after 200 ms, reports GRANT and cancels itself. When attempts run out first, it
 * reports TIMEOUT and cancels. All lateinit fields must be set before the task is scheduled.
 */
package com.fb.gameassist.autoconfirm

import android.content.Context
import android.content.Intent
import com.fb.gameassist.accessibility.RobotAccessibilityService
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import com.lulubox.bratadex.permit.PermitEvent
import com.lulubox.bratadex.permit.PermitListener
import com.lulubox.bratadex.permit.PermitValue
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicInteger

internal class AutoConfirmPollTask(): TimerTask() {
     lateinit var manager: AutoConfirmManager
     lateinit var attemptCounter: AtomicInteger
     lateinit var appContext: Context
     var permitCallback: PermitListener? = null
    override fun run() {
        // The decrement happens before the check, so a run that succeeds still uses up an attempt.
        val attemptCount = attemptCounter.decrementAndGet()

        val isConfirmed = manager.isConfirmed()
        FlashLog.logVerbose(AutoConfirmManager.tag, "startAutoConfirmService().loop():$isConfirmed")
        if (isConfirmed) { // 确认成功，恢复游戏界面
            RobotAccessibilityService.Companion.setAutoConfirmEnabled(false)
            manager.handler.postDelayed({
                val ctx = appContext.applicationContext
                FlashLog.logVerbose(AutoConfirmManager.tag, "startAutoConfirmService().restore(), $ctx")
                val intent = Intent()
                intent.setClassName(ctx, "com.dorvarex.lanvivan.home.ui.GameDetailActivity")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                ctx.startActivity(intent)
            }, 200)
            permitCallback?.onPermitEvent(PermitEvent.GRANT, PermitValue.USAGE)
            // Cancelling stops only this task's future runs; the Timer that ran it keeps going.
            cancel()
        } else if (attemptCount < 0) { // 超时
            permitCallback?.onPermitEvent(PermitEvent.TIMEOUT, PermitValue.USAGE)
            cancel()
        }
    }
}
