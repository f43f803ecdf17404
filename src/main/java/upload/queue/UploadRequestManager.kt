/*
 * Runs multipart uploads with at most five requests in flight and parks the rest in three waiting
 * lists by priority. enqueue either starts a task through executeUpload or parks it, and
 * executeUpload records the live request and reports progress and results to the callback. Each
 * finish or cancel goes through finishRequest, which frees the slot and passes the next waiting
 * task back to enqueue.
 */
package upload.queue

import upload.task.DownloadTask
import tv.athena.core.axis.Axis
import tv.athena.filetransfer.api.TaskPriority
import tv.athena.filetransfer.api.UploadInfo
import tv.athena.filetransfer.impl.iface.FileTransferApi
import tv.athena.filetransfer.impl.iface.IDownloadRequestCallback
import tv.athena.filetransfer.impl.util.HiidoRepoprt
import tv.athena.filetransfer.impl.util.HttpStatusHelper
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.MultipartFile
import tv.athena.http.api.callback.ICallback
import tv.athena.http.api.callback.IProgressListener
import tv.athena.klog.api.KLog
import java.io.File

class UploadRequestManager(private val callback: IDownloadRequestCallback) {
    /**
     * Normal tasks, including those with null task info or priority; served only once both other
     * lists are empty.
     */
    private val waitingQueue = mutableListOf<DownloadTask>()
    /**
     * Maps each in-flight request to its URL; its size is the slot count that enqueue checks, so a
     * slot frees only when an entry is removed.
     */
    private val requestQueue = mutableMapOf<IRequest<String>, String>()
    private val waitingQueuePriority = mutableListOf<DownloadTask>()
    private val waitingQueueHighPri = mutableListOf<DownloadTask>()

    fun getCallback() = callback

    @Synchronized
    fun cancel(key: String) {
        // Cancels each live request to this URL, and hands each freed slot to the next waiting
        // task.
        requestQueue.filterValues { it == key }.keys.forEach { it.cancel(); finishRequest(it) }
    }

    /**
     * Returns false only when the task carries no upload info; otherwise the upload starts, or
     * waits for a free slot.
     */
    @Synchronized
    fun enqueue(info: DownloadTask): Boolean {
        val upload = info.getUploadInfo() ?: return false
        // With five requests recorded, a sixth task is parked and enqueue still returns true;
        // finishRequest starts it later.
        if (requestQueue.size >= SAME_TIME_LOAD) {
            val priority = info.getTaskInfo()?.priority
            when (priority) {
                TaskPriority.medium -> waitingQueuePriority.add(info)
                TaskPriority.high -> waitingQueueHighPri.add(info)
                else -> waitingQueue.add(info)
            }
            return true
        }
        executeUpload(upload)
        return true
    }

    private fun executeUpload(task: UploadInfo) {
        val parts = task.multipart
            .map {
                val file = File(it.mFile)
                // Parts without a content type or name fall back to a generic binary type and
                // "file".
                val contentType = it.mContentType ?: "application/octet-stream"
                val name = it.mName ?: "file"
                MultipartFile(contentType, name, it.mFileName, file)
            }

        HiidoRepoprt.reportStart(false)

        // If the service, the API or the request is null, nothing is recorded and the callback
        // never hears about this task.
        Axis.getService(IHttpService::class.java)
            ?.create(FileTransferApi::class.java)
            ?.run {
                upload(task.url, parts, task.params ?: hashMapOf())?.run {
                    // Recorded before sending, so the slot is held at once and every callback
                    // below can remove this key.
                    requestQueue[this] = task.url
                    addHeaders(task.header)
                    setProgressListener(object : IProgressListener {
                        override fun onProgress(total: Long, current: Long) {
                            // Integer percent: 512 of 2048 bytes gives 51200 / 2048 = 25.
                            callback.onProgress(task.url, (current * 100 / total).toInt())
                        }
                    })
                    enqueue(object : ICallback<String> {
                        override fun onSuccess(response: IResponse<String>) {
                            // Each branch reports to the callback before freeing the slot, so the
                            // next task starts only after this result is delivered.
                            if (HttpStatusHelper.isSuccessful(response.getStatusCode())){
                                callback.onSuccess(
                                    task.url,
                                    response.getResult() ?: "后返回数据为空"
                                )
                                finishRequest(this@run)
                                HiidoRepoprt.reportSuccess(false)
                            } else{
                                callback.onFailure(task.url, "网络情况异常，http Status Code:${response.getStatusCode()}")
                                finishRequest(this@run)
                                HiidoRepoprt.reportFailure(false)
                            }
                        }

                        // Transport failure reports, frees this request's slot, and pulls the
                        // next waiting task.
                        override fun onFailure(request: IRequest<String>, e: Throwable?) {
                            callback.onFailure(task.url, e?.message ?: "网络联接失败")
                            finishRequest(this@run)
                            HiidoRepoprt.reportFailure(false)
                        }
                    })
                }
            }
    }

    // Callbacks arrive on several OkHttp threads at once: one at a time may take a waiting task.
    @Synchronized
    private fun finishRequest(request: IRequest<String>) {
        requestQueue?.remove(request)
        try {
            // High first, then medium, then normal; the chosen task goes back through enqueue,
            // which starts it if a slot is free.
            when {
                waitingQueueHighPri.size > 0 -> enqueue(waitingQueueHighPri.removeAt(0))
                waitingQueuePriority.size > 0 -> enqueue(waitingQueuePriority.removeAt(0))
                else -> enqueue(waitingQueue.removeAt(0))
            }
        } catch (te: Throwable) {
            // With all lists empty, removeAt(0) on the normal list throws
            // IndexOutOfBoundsException, so this line is reached, and only logs, whenever nothing
            // waits.
            KLog.error(TAG, te.message ?: "")
        }
    }

    companion object {
        /**
         * Most requests in flight at once.
         */
        private const val SAME_TIME_LOAD = 5
        private var TAG = "UploadRequestManager"
    }
}
