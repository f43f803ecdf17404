package app.net.transfer.download.task

import tv.athena.filetransfer.api.DownloadTaskInfo

/** One download handed to DownloadRequestManager. */
class DownloadTask(val url: String, var taskInfo: DownloadTaskInfo?)
