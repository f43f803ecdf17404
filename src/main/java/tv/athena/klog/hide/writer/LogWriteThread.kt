/*
 * Runs a foreground-priority thread that drains a queue of LogMessage commands and applies each
 * one to FileLog: writing lines, opening, flushing, closing, or changing level, size limit or
 * console output. When the queue is empty, the thread holds WriterLock and waits on its condition
 * before draining again. Any exception from a round is logged, and the loop continues.
 */
package tv.athena.klog.hide.writer

import android.os.Process
import android.util.Log
import tv.athena.klog.hide.message.LogMessage
import java.util.Queue
import tv.athena.util.h0.StringFormatter

class LogWriteThread(private val queue: Queue<LogMessage>) : Thread() {
    private val tag: String = "WriteLogThread"

    /**
     * Executes a single queued log command on this thread.
     */
    fun processMessage(msg: LogMessage?) {
        try {
            when (msg?.getType()) {
                7 -> {
                    // An empty format means the message text is already final; otherwise the text
                    // is built from the format and its arguments.
                    if (msg.getFormat() == "") {
                        FileLog.logWrite(msg.getLevel(), msg.getTag(), msg.getFileName(), msg.getFuncName(), msg.getLine(), msg.getPid(), msg.getTid(), msg.getMainTid(), msg.getMsg())
                    } else {
                        FileLog.logWrite(msg.getLevel(), msg.getTag(), msg.getFileName(), msg.getFuncName(), msg.getLine(), msg.getPid(), msg.getTid(), msg.getMainTid(),
                                StringFormatter.formatCompat(msg.getFormat(), *msg.getArgs()))
                    }
                }
                1 -> {
                    FileLog.open(msg.getLogDir(), msg.getCacheDir(), msg.getNamePrefix(), msg.getLevel(), 0, msg.getPublicKey())
                }
                2 -> {
                    FileLog.flush(true)
                    // The callback hears that flushing finished only after FileLog.flush returns.
                    val flush = msg.getFlushCallback()
                    flush?.onFlush(true)
                }
                3 -> {
                    FileLog.close()
                }
                4 -> {
                    FileLog.level(msg.getLevel())
                }
                5 -> {
                    FileLog.fileMaxSize(msg.getFileMaxSize())
                }
                6 -> {
                    FileLog.useConsoleLog(msg.getUseConsole())
                }
            }
            msg?.recycle()
        } catch (e: UnsatisfiedLinkError) {
            Log.i(tag, e.message ?: "")
        }
    }

    override fun run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND)
        while (true) {
            try {
                runOnce()
            } catch (e: Exception) {
                Log.w(tag, e.message ?: "")
            }
        }
    }

    private fun runOnce() {
        val writerLock = acquireLock()
        try {
            // Awaiting releases the lock until the condition is signalled; the finally block
            // unlocks it again once the wait returns.
            writerLock.getCondition().await()
        } finally {
            WriterLock.getLock().unlock()
        }
    }

    private fun acquireLock(): WriterLock {
        while (true) {
            while (queue.isEmpty()) {
                if (WriterLock.getLock().tryLock()) {
                    // Rechecking after locking means a message queued between the empty check and
                    // tryLock is processed, not left waiting.
                    if (queue.isEmpty()) {
                        return WriterLock
                    }
                    // A message arrived meanwhile, so the lock is released and draining continues.
                    WriterLock.getLock().unlock()
                }
            }
            val m = queue.poll()
            m?.let {
                processMessage(m)
            }
        }
    }
}
