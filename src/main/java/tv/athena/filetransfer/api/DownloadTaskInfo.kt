package tv.athena.filetransfer.api

/** What to download and where: the file ends up as filePath/fileName. */
class DownloadTaskInfo(
    var url: String,
    var filePath: String,
    var fileName: String,
    /** Resume from a fileName.tmp left by an earlier try. */
    var isContinuing: Boolean? = false,
    var priority: Int = TaskPriority.low
)
