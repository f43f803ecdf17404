/*
 * Runs HTTP file downloads with at most five requests in flight and queues the rest by priority.
 * dispatchTask either starts a task at once, choosing a ranged resume or a fresh download, or
 * parks it in one of three waiting lists when requestQueue already holds five URLs. Each download
 * streams into a ".tmp" file next to the target, renames it on success and reports progress,
 * failure or success through the shared callback. Most ends of a download, including cancels and
 * errors, call finishDownload, which frees the URL's slot and dispatches the next waiting task:
 * high priority first, then medium, then the rest.
 */
package tv.athena.filetransfer.impl.download

import app.net.transfer.download.task.DownloadTask
import tv.athena.core.axis.Axis
import tv.athena.filetransfer.api.DownloadTaskInfo
import tv.athena.filetransfer.api.TaskPriority
import tv.athena.filetransfer.impl.iface.FileTransferApi
import tv.athena.filetransfer.impl.iface.IDownloadRequestCallback
import tv.athena.filetransfer.impl.util.HiidoRepoprt
import tv.athena.filetransfer.impl.util.HttpStatusHelper
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.callback.ICallback
import tv.athena.klog.api.KLog
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.RandomAccessFile

/**
 * callback receives every progress, failure and success report, keyed by the task URL; the
 * download callbacks read this property when they fire, so reassigning it also redirects reports
 * of downloads already running.
 */
class DownloadRequestManager(var callback: IDownloadRequestCallback) {
    /**
     * Waiting lists are first-in first-out because finishDownload always takes index 0. This one
     * holds tasks whose priority is neither medium nor high, including a null priority, and is
     * served only when both other lists are empty.
     */
    private val waitingQueue: MutableList<DownloadTask> = mutableListOf()
    /**
     * High-priority waiting tasks, always served before the other two lists.
     */
    private val waitingQueueHighPri: MutableList<DownloadTask> = mutableListOf()
    private val waitingQueuePriority: MutableList<DownloadTask> = mutableListOf()
    /**
     * In-flight requests keyed by URL; its size is the count compared with SAME_TIME_LOAD. One URL
     * holds one entry, so dispatching the same URL twice replaces the first request object in the
     * map.
     */
    private val requestQueue = mutableMapOf<String, IRequest<InputStream>>()

    /**
     * 取消任务
     *
     * @param downloadTask
     */
    fun cancelTask(downloadTask: DownloadTask?): Boolean {
        // Cancels a running request and drops the task from whichever waiting list holds it;
        // returns true for any non-null task even if it was found nowhere. A cancelled running
        // download sees isCanceled() in its read loop and calls finishDownload itself, with no
        // callback for the cancel.
        downloadTask?.let {
            requestQueue[it.url]?.cancel()
            requestQueue.remove(it.url)
            waitingQueue.remove(it)
            waitingQueueHighPri.remove(it)
            waitingQueuePriority.remove(it)
            return true
        }
        return false
    }

    /**
     * 删除临时文件
     *
     * @param filePath
     * @param fileName
     */
    fun deleteTempFile(filePath: String?, fileName: String?) {
        // Rebuilds the same "<filePath>/<fileName>.tmp" path the download methods write to; a null
        // argument is rendered as the text "null" by the string template.
        val destPath = "$filePath${File.separator}$fileName"
        val tempFile = File("$destPath.tmp")
        if (tempFile.exists() && tempFile.isFile) {
            tempFile.delete()
        }
    }

    /**
     * 下载请求队列数量有少，直接请求。下载请求队列数量有多，就等待
     *
     * @param downloadTask 下载任务
     * @return 是否分发下载任务
     */
    fun dispatchTask(downloadTask: DownloadTask?): Boolean {
        // A null task or taskInfo returns false and nothing is queued; otherwise true is returned
        // whether the task started or now waits.
        if (downloadTask != null && downloadTask.taskInfo != null) {
            val task = downloadTask.taskInfo!!
            downloadTask.apply {
                when {
                    // 请求队列任务过多，放入等待队列
                    requestQueue.size >= SAME_TIME_LOAD -> {
                        when (downloadTask.taskInfo?.priority) {
                            TaskPriority.medium -> {
                                waitingQueuePriority.add(this)
                            }
                            TaskPriority.high -> {
                                waitingQueueHighPri.add(this)
                            }
                            else -> {
                                waitingQueue.add(this)
                            }
                        }
                    }
                    else -> {
                        KLog.debug(TAG, "start task ====== ")
                        // isContinuing must be set before dispatch, because the !! throws on null
                        // rather than falling back to a fresh download.
                        if (task.isContinuing!!) {
                            resumeDownload(task)
                        } else {
                            KLog.debug(TAG, "start download--------${task.isContinuing}")
                            startDownload(task)
                        }
                    }
                }
            }
            return true

        }
        return false
    }


    /**
     * 完成或者取消下载
     *
     * @param url
     */
    private fun finishDownload(url: String) {
        // Removing first lowers the count, so the dispatch below starts the next task instead of
        // putting it back in a waiting list.
        requestQueue?.remove(url)
        // 把下一个重新加入到task中
        runCatching {
            // When all three lists are empty, removeAt(0) throws and runCatching only logs it, so
            // nothing starts.
            when {
                waitingQueueHighPri.size > 0 -> {
                    dispatchTask(waitingQueueHighPri.removeAt(0))
                }
                waitingQueuePriority.size > 0 -> {
                    dispatchTask(waitingQueuePriority.removeAt(0))
                }
                else -> {
                    dispatchTask(waitingQueue?.removeAt(0))
                }
            }
        }.onFailure {
            KLog.error(TAG, it.message ?: "")
        }

    }

    /**
     * 断点下载
     *
     * @param taskInfo 任务描述数据
     */
    private fun resumeDownload(taskInfo: DownloadTaskInfo) {
        KLog.info(TAG, "start continue  download")
        val url = taskInfo.url
        val filePath = taskInfo.filePath
        val path = File(filePath)
        if (!path.exists()) {
            path.mkdirs()
        }
        val downLoadFile = "$filePath${File.separator}${taskInfo.fileName}"
        var tempDownLoadFile = File("$downLoadFile.tmp")

        // The existing temp file's length is the resume offset, sent as the open-ended range
        // "bytes=N-"; with no temp file it stays 0 and the whole file is asked for.
        var downloadLength = 0L
        if (tempDownLoadFile.exists()) {
            downloadLength = tempDownLoadFile.length()
            KLog.info(TAG, "downloadLength:$downloadLength")
        }
        KLog.debug(TAG, "downlaod:$url")
        Axis.getService(IHttpService::class.java)?.create(FileTransferApi::class.java)
            ?.resumeDownloadFile(url, "bytes=$downloadLength-")?.apply {
            // Stored before it is sent, so an answer that comes at once still finds it to free.
            // Without the service and API nothing is enqueued and no slot is taken.
            requestQueue[url] = this
            this.enqueue(object : ICallback<InputStream> {
                override fun onSuccess(response: IResponse<InputStream>) {
                    KLog.info(TAG, "网络情况异常，http Status Code:" + response.statusCode)
                    if (HttpStatusHelper.isSuccessful(response.statusCode).not()) {
                        response.result?.close()
                        callback.onFailure(url, "网络情况异常，http Status Code:" + response.statusCode)
                        finishDownload(url)
                        return
                    }
                    // A 200 instead of a partial answer means the server ignored the range and
                    // sends the whole file, so the partial data is dropped and the offset reset;
                    // this must come before the total is computed or the offset would be counted
                    // twice.
                    if (response.statusCode == 200 && downloadLength > 0L) {
                        tempDownLoadFile.delete()
                        downloadLength = 0L
                    }

                    // 获取需要下载文件总大小
                    val contentLength = (response.getHeader("content-length")?.toLong() ?: 0L) + downloadLength

                    KLog.info(TAG, "totalSize:$contentLength")
                    // The total is the header's remaining bytes plus the offset. Example: 1000
                    // bytes on disk and a header of 3000 give 4000; a missing header counts as 0,
                    // so with no temp file and no header the total is 0 and the task fails.
                    if (contentLength == 0L) {
                        response.result?.close()
                        callback.onFailure(url, "下载文件大小异常")
                        finishDownload(url)
                        return
                    }
                    // Nothing remains to fetch when the header is zero. The temp file already
                    // holds the whole file. Without the header (a chunked answer) the rest is read.
                    if (contentLength == downloadLength && response.getHeader("content-length") != null) {
                        response.result?.close()
                        tempDownLoadFile.renameTo(File(downLoadFile))
                        callback.onSuccess(url, downLoadFile)
                        finishDownload(url)
                        return
                    }
                    var randomAccessFile: RandomAccessFile? = null
                    var inputStream: InputStream? = null
                    when {
                        contentLength < downloadLength -> {
                            tempDownLoadFile.delete()
                            tempDownLoadFile = File("$downLoadFile.tmp")
                        }
                        else -> {
                            // Mode "rwd" creates the file if needed and writes each chunk's
                            // content synchronously; seeking to the offset appends after the bytes
                            // already saved.
                            randomAccessFile = RandomAccessFile(tempDownLoadFile, "rwd")
                            randomAccessFile?.seek(downloadLength)
                        }
                    }
                    inputStream = response.result
                    val buf = ByteArray(2048)
                    var read = 0
                    var len = downloadLength
                    val totalSize = contentLength
                    try {
                        // 流为空时不读取，读到流末尾时结束
                        while (inputStream?.read(buf, 0, buf.size)?.also { read = it } != -1) {
                            // Cancel is checked before each chunk is written; returning inside try
                            // still runs finally, so both streams close, and finishDownload hands
                            // the slot to the next task.
                            if (isCanceled()) {
                                finishDownload(url)
                                return
                            }
                            randomAccessFile?.write(buf, 0, read)
                            // 计算已经下载的总字节数
                            len += read
                            if (totalSize != 0L) {
                                // 计算下载的百分比并更新
                                KLog.info(TAG, "progress:$len   totalSize:$totalSize")
                                // From the 4000-byte example, after 1000 new bytes len is 2000,
                                // giving 2000 * 100 / 4000 = 50.
                                callback.onProgress(url, (len * 100 / totalSize).toInt())
                            }
                        }
                    } catch (e: Throwable) {
                        callback.onFailure(url, e.message ?: "文件读写流异常！")
                        KLog.errorLazy(TAG, { e })
                        finishDownload(url)
                        return
                    } finally {
                        inputStream?.close()
                        randomAccessFile?.close()
                    }
                    // The rename runs only after finally has closed both streams, so all written
                    // bytes are flushed before the file gets its final name.
                    tempDownLoadFile.renameTo(File(downLoadFile))
                    callback.onSuccess(url, downLoadFile)
                    finishDownload(url)
                }

                override fun onFailure(request: IRequest<InputStream>, e: Throwable?) {
                    // Transport failures keep the temp file, so a later resume continues from its
                    // length.
                    callback.onFailure(url, e?.message ?: "网络链接失败！")
                    finishDownload(url)
                }
            })
        }


    }

    /**
     * 开始下载
     *
     * @param taskInfo 任务描述数据
     */
    private fun startDownload(taskInfo: DownloadTaskInfo) {
        KLog.info(TAG, "start download")
        val url = taskInfo.url
        val filePath = taskInfo.filePath
        val path = File(filePath)
        if (!path.exists()) {
            path.mkdirs()
        }
        val downLoadFile = "$filePath${File.separator}${taskInfo.fileName}"
        val tempDownLoadFile = File("$downLoadFile.tmp")
        // Analytics start is reported only for fresh downloads; resumeDownload reports nothing.
        HiidoRepoprt.reportStart(true)
        Axis.getService(IHttpService::class.java)?.create(FileTransferApi::class.java)
            ?.downloadFile(url)?.apply {
            requestQueue[url] = this
            KLog.debug(TAG, "-------> HeaderUrl:${this.url}")
            this.enqueue(object : ICallback<InputStream> {
                override fun onSuccess(response: IResponse<InputStream>) {
                    var inputStream: InputStream? = null
                    var os: BufferedOutputStream? = null
                    try {
                        KLog.error("Download:", "code:" + response.statusCode)
                        if (HttpStatusHelper.isSuccessful(response.statusCode).not()) {
                            response.result?.close()
                            callback.onFailure(url, "网络情况异常，http Status Code:" + response.statusCode)
                            finishDownload(url)
                            return
                        }
                        val buf = ByteArray(2048)
                        val contentLength = response.getHeader("content-length")?.toLong()
                        inputStream = response.result
                        // FileOutputStream truncates any earlier temp file, so a fresh download
                        // starts from byte 0 even if partial data exists.
                        os = BufferedOutputStream(FileOutputStream(tempDownLoadFile))
                        var read = 0
                        var len = 0L
                        // 流为空时不读取，读到流末尾时结束
                        while (inputStream?.read(buf, 0, buf.size)?.also { read = it } != -1) {
                            if (isCanceled()) {
                                finishDownload(url)
                                return
                            }
                            os.write(buf, 0, read)
                            // 计算已经下载的总字节数
                            len += read
                            // Without a usable content-length the bytes are still saved but no
                            // progress is reported. Example: a header of 8000 after 2048 bytes
                            // read gives 2048 * 100 / 8000 = 25.
                            if (contentLength == null || contentLength == 0L) {
                                continue
                            }
                            // 计算下载的百分比并更新
                            val progress = (len * 100 / contentLength).toInt()
                            callback.onProgress(url, progress)
                        }
                    } catch (e: Throwable) {
                        callback.onFailure(url, e.message ?: "")
                        finishDownload(url)
                        return
                    } finally {
                        inputStream?.close()
                        os?.close()
                    }
                    tempDownLoadFile.renameTo(File(downLoadFile))
                    callback.onSuccess(url, downLoadFile)
                    finishDownload(url)
                    // Success is reported to analytics after the next task has been dispatched;
                    // reportFailure is reached only through onFailure below, not from a bad status
                    // code or a stream error.
                    HiidoRepoprt.reportSuccess(true)
                }

                override fun onFailure(request: IRequest<InputStream>, e: Throwable?) {
                    callback.onFailure(url, e?.message ?: "网络联接失败！")
                    finishDownload(url)
                    HiidoRepoprt.reportFailure(true)
                }
            })
        }
    }

    companion object {
        /**
         * Cap on URLs in requestQueue at once; dispatchTask sends tasks to a waiting list when the
         * count is at or above it.
         */
        private const val SAME_TIME_LOAD = 5
        private var TAG: String = "DownloadRequestManager"
    }
}
