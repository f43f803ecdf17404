package tv.athena.feedback.hide.logflush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import feedback.service.timeout.helper.FeedbackTimeoutHelper
import tv.athena.core.axis.Axis
import tv.athena.klog.api.ILogService
import tv.athena.util.ProcessUtil
import tv.athena.util.taskexecutor.CoroutinesTask

/**
 * The feedback broadcast between the app's processes. A process asked by another one flushes its
 * logs and answers with its own name; the asking process then counts it as done.
 */
class FeedbackEventBroadcastreceiver : BroadcastReceiver() {

    companion object {
        fun action(): String = "tv.athena.feedback.action.FLUSH_LOGS"
        fun processNameKey(): String = "processName"
        fun senderProcessKey(): String = "senderProcess"
        fun taskIdKey(): String = "taskId"
    }

    override fun onReceive(context: Context, intent: Intent) {
        val me = ProcessUtil.getMyProcessName()
        val from = intent.getStringExtra(processNameKey())
        val sender = intent.getStringExtra(senderProcessKey())
        val taskId = intent.getIntExtra(taskIdKey(), 0)
        if (sender == me) {
            if (from != me) {
                FeedbackTimeoutHelper.currentTask()?.takeIf { it.id == taskId }?.removeProcessName(from)
            }
            return
        }
        if (from != null && from != sender) {
            return
        }
        CoroutinesTask {
            Axis.getService(ILogService::class.java)?.flushBlocking(1000)
        }.runOn(CoroutinesTask.BACKGROUND).onResponse {
            context.sendBroadcast(Intent(action()).setPackage(context.packageName).also {
                it.putExtra(processNameKey(), me)
                it.putExtra(senderProcessKey(), sender)
                it.putExtra(taskIdKey(), taskId)
            })
        }.run()
    }
}
