package tv.athena.feedback.hide.logupload

import android.content.Context
import java.io.File
import tv.athena.core.axis.Axis
import tv.athena.feedback.api.FeedbackData
import tv.athena.filetransfer.impl.iface.FileTransferApi
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.MultipartFile
import tv.athena.http.api.callback.ICallback
import tv.athena.klog.api.KLog
import tv.athena.util.AppContext
import tv.athena.util.AppStorage
import tv.athena.util.BackendUrl
import tv.athena.util.taskexecutor.CoroutinesTask

/**
 * Zips the logs of one feedback (LogUploadUtil.collectLogBySize) and uploads the zip with the
 * feedback's message and contact to the feedback server.
 */
class LogUploadTask(private val feedbackData: FeedbackData) {

    companion object {
        private const val TAG = "LogUploadTask"

        /** Megabytes; at most ten times this much log is collected. */
        @JvmStatic
        var compressSize = 5L

        /** The app's log folder. */
        @JvmStatic
        fun logDir(context: Context): File = File(AppStorage.getStorageDir(context), "logs")

        @JvmStatic
        fun uploadUrl(): String = BackendUrl.of("http://feedback.app.example") + "/upload/feedback"
    }

    fun execute() {
        CoroutinesTask {
            val context = AppContext.getContext()
            val logDir = feedbackData.logDir ?: logDir(context)
            val tempDir = File(AppStorage.cacheDir(context), "feedback_unzip")
            LogUploadUtil.collectLogBySize(tempDir.absolutePath, logDir.listFiles(), logDir.absolutePath)
        }.runOn(CoroutinesTask.BACKGROUND).onResponse { zip ->
            if (zip == null && feedbackData.imagePaths.isEmpty()) {
                KLog.error(TAG, "no log zip to upload", null)
            } else {
                // Pictures go up even when there are no logs to zip.
                upload(zip?.let { File(it) })
            }
        }.onError {
            KLog.error(TAG, "collecting logs failed", it)
        }.run()
    }

    private fun upload(zip: File?) {
        val params = hashMapOf("content" to feedbackData.feedbackMsg, "contact" to feedbackData.contactInfo)
        val files = mutableListOf<MultipartFile>()
        zip?.let { files.add(MultipartFile("application/zip", "file", it.name, it)) }
        feedbackData.imagePaths.map { File(it) }.filter { it.isFile }
            .forEach { files.add(MultipartFile("image/*", "image", it.name, it)) }
        Axis.getService(IHttpService::class.java)?.create(FileTransferApi::class.java)
            ?.upload(uploadUrl(), files, params)
            ?.enqueue(object : ICallback<String> {
                override fun onSuccess(response: IResponse<String>) {
                    // The zip stays in the log folder; its upload name has the next collection delete it.
                    KLog.info(TAG, "log upload answered ${response.getStatusCode()}: ${response.getResult()}")
                }

                override fun onFailure(request: IRequest<String>, t: Throwable?) {
                    KLog.error(TAG, "log upload failed", t)
                }
            })
    }
}
