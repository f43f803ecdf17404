/*
 * Flushes logs before a feedback upload, then packs and uploads them. flushLogs flushes this
 * process on a background coroutine. In multi-process mode it also broadcasts to other processes
 * and arms a 3000 ms forced upload. processNameList tracks processes still flushing; when it
 * empties, an upload is scheduled 500 ms later on the main looper. packAndUpload acts only while
 * this task is FeedbackTimeoutHelper's current task, and clears that task afterwards.
 */
package tv.athena.feedback.hide.logflush

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import feedback.service.timeout.helper.FeedbackTimeoutHelper

import java.util.LinkedList

import tv.athena.core.axis.Axis
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.hide.logupload.LogUploadTask
import tv.athena.klog.api.ILogService
import tv.athena.klog.api.KLog
import tv.athena.util.AppContext
import tv.athena.util.ProcessUtil
import tv.athena.util.taskexecutor.CoroutinesTask

/**
 * @brief 日志刷新的帮助类
 */
class LogFlushTask(
    feedbackData: FeedbackData
) {
    private var feedbackData = feedbackData
    val tag = "LogFlushTask"
    /**
     * 用于区分任务的编码
     */
    val id = this.hashCode()

    /**
     * 多进程中各个进程结束收集日志的列表
     */
    val processNameList: LinkedList<String> = LinkedList()

    /**
     * Main-looper handler, so both runnables run on the main thread and removeCallbacks can cancel
     * them.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    val myProcessName = ProcessUtil.getMyProcessName()

    /**
     * 小于这个时间就接着等待
     */
    private val delayTime = 500L

    /**
     * 大于这个时间就强制发送
     */
    private val delayForceTime = 3000L

    /**
     * Set by the forced runnable so a later tryStartUploadRunnable skips a second upload.
     */
    var hasForceUpload: Boolean = false

    private val tryStartUploadRunnable = Runnable {
        // Re-checked after the 500 ms delay because names may have been added since it was posted.
        if (processNameList.size == 0 && !hasForceUpload) {
            packAndUpload()
        }
    }

    /**
     * Fires 3000 ms after flushLogs even if some processes never reported back.
     */
    private val forceStartUploadRunnable = Runnable {
        KLog.print(tag, "forceStartUploadRunnable")
        hasForceUpload = true
        packAndUpload()
    }

    /**
     * 通过广播去通知其他进程结束日志写入并上传
     */
    private fun sendFeedbackBroadcast(context: Context) {
        // Own process name goes in both the process and sender extras, together with this task's
        // id.
        val intent = FeedbackEventBroadcastreceiver.Companion.run {
            return@run Intent(this.action()).also {
                it.putExtra(this.processNameKey(), myProcessName)
                it.putExtra(this.senderProcessKey(), myProcessName)
                it.putExtra(this.taskIdKey(), id)
            }
        }

        context.sendBroadcast(intent)
    }


    /**
     * 执行打包以及上传的逻辑
     */
    private fun packAndUpload() {
        val feedbackTimeoutHelper = FeedbackTimeoutHelper
        // A null current task means nothing is uploaded.
        feedbackTimeoutHelper.currentTask()?.let {
            KLog.i(tag, "准备执行打包上传逻辑 this.id: ${this.id} it.id: ${it.id}")
            // 需要取到当前的mUploadKLogTask，同时与this比较是否一致
            if (this.id == it.id) {
                KLog.i(tag, "开始执行打包上传逻辑")
                LogUploadTask(feedbackData).execute()
                // Clearing means a second trigger, such as the other runnable, finds null and
                // skips.
                feedbackTimeoutHelper.setCurrentTask(null)
            }
        }
    }


    /**
     * Example: the last name is removed at 1200 ms, so the upload runs at 1700 ms and the pending
     * 3000 ms force is cancelled.
     */
    private fun postTryUpload() {
        // 等所有进程的日志刷写完成后再去处理压缩和上传
        if (processNameList.size == 0) {
            mainHandler.removeCallbacks(tryStartUploadRunnable)
            mainHandler.removeCallbacks(forceStartUploadRunnable)
            mainHandler.postDelayed(tryStartUploadRunnable, delayTime)
        }
    }

    /**
     * 刷新日志入口
     */
    fun flushLogs() {
        val helper = FeedbackTimeoutHelper
        if (helper.supportMultiProcessLog()) {
            // The force deadline is armed before the broadcast goes out.
            mainHandler.postDelayed(forceStartUploadRunnable, delayForceTime)
            sendFeedbackBroadcast(AppContext.getContext())
        }

        val flushTask = CoroutinesTask {
            // 在反馈前触发执行最后一条日志
            KLog.print(tag, "反馈前的最后一条日志")
            // Waits up to 1000 in the background; skipped when no ILogService is registered.
            Axis.getService(ILogService::class.java)?.flushBlocking(1000)
            KLog.print(tag, "flushBlocking 完成")
        }

        flushTask.runOn(CoroutinesTask.BACKGROUND)
        // Registered before run(), so it handles the flush's completion.
        flushTask.onResponse {
            KLog.print(tag, "supportMultiProcessLog ${helper.supportMultiProcessLog()}")
            if (!helper.supportMultiProcessLog()) {
                // 如果不支持多进程日志
                packAndUpload()
            } else {
                // Own name is removed even if never added, which still triggers postTryUpload.
                this.removeProcessName(this.myProcessName)
            }
        }
        flushTask.run()
    }


    /**
     * 多进程的时候，对于某个进程完成了日志的写入，那么它自身就可以被移除 processNameList
     */
    fun removeProcessName(processName: String?) {
        // Removes only the first match, so a name added twice needs two removals before the list
        // empties.
        this.processNameList.remove(processName)
        postTryUpload()
    }

    fun addProcessName(processName: String) {
        processNameList.add(processName)
    }


}
