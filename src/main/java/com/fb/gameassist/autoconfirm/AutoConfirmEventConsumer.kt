/*
 * Reacts to permit results by finishing the usage-access auto-confirm flow once that permit comes
 * back granted. It turns off auto-confirm in the accessibility service, reopens the game detail
 * screen after a short delay, reports GRANT to the optional listener and stops the manager's
 * polling task. The lateinit fields must be assigned before the first accept call, or it throws.
 */
package com.fb.gameassist.autoconfirm

import android.content.Context
import android.content.Intent
import com.fb.gameassist.accessibility.RobotAccessibilityService
import com.fb.gameassist.event.PermitResultEvent
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import com.lulubox.bratadex.permit.PermitEvent
import com.lulubox.bratadex.permit.PermitListener
import com.lulubox.bratadex.permit.PermitValue
import io.reactivex.functions.Consumer

internal class AutoConfirmEventConsumer() : Consumer<PermitResultEvent> {
    lateinit var manager: AutoConfirmManager
    lateinit var appContext: Context
    var permitCallback: PermitListener? = null

    override fun accept(event: PermitResultEvent) {
        // Destructures the event into its first two components; only the USAGE value with granted
        // true does anything, and every other event is ignored.
        val (permitValue, granted) = event
        if (permitValue == PermitValue.USAGE.value && granted) {
            RobotAccessibilityService.Companion.setAutoConfirmEnabled(false)
            manager.handler.postDelayed({
                val ctx = appContext.applicationContext
                FlashLog.logVerbose(AutoConfirmManager.tag, "startAutoConfirmService().restore(), $ctx")
                val intent = Intent()
                intent.setClassName(ctx, "com.dorvarex.lanvivan.home.ui.GameDetailActivity")
                // NEW_TASK is needed because the activity is started from the application context
                // rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                ctx.startActivity(intent)
            }, 200)

            permitCallback?.onPermitEvent(PermitEvent.GRANT, PermitValue.USAGE)
            // Cancelling the poll task here keeps it from later reporting GRANT a second time or
            // TIMEOUT.
            if (manager.timerTask != null) {
                manager.timerTask?.cancel()
            }
        }
    }
}
