package tv.athena.filetransfer.impl.util

import tv.athena.klog.api.KLog

/**
 * Transfer events: start, success and failure of a download (isDownload) or an upload. They are
 * logged; they reach Hiido statistics once its stand-in is in the build.
 */
object HiidoRepoprt {
    private const val TAG = "FileTransferReport"

    fun reportStart(isDownload: Boolean) = report(isDownload, "start")

    fun reportSuccess(isDownload: Boolean) = report(isDownload, "success")

    fun reportFailure(isDownload: Boolean) = report(isDownload, "failure")

    private fun report(isDownload: Boolean, event: String) {
        KLog.info(TAG, "${if (isDownload) "download" else "upload"} $event")
    }
}
