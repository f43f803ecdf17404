package tv.athena.filetransfer.impl.iface

interface IDownloadRequestCallback {
    fun onSuccess(url: String, result: String)

    fun onFailure(url: String, message: String)

    /** progress is a percentage, 0 to 100. */
    fun onProgress(url: String, progress: Int)
}
