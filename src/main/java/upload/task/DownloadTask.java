package upload.task;

import tv.athena.filetransfer.api.DownloadTaskInfo;
import tv.athena.filetransfer.api.UploadInfo;

/** A transfer task handed to UploadRequestManager: the upload and its priority info. */
public class DownloadTask {
    private final UploadInfo uploadInfo;
    private final DownloadTaskInfo taskInfo;

    public DownloadTask(UploadInfo uploadInfo, DownloadTaskInfo taskInfo) {
        this.uploadInfo = uploadInfo;
        this.taskInfo = taskInfo;
    }

    public UploadInfo getUploadInfo() {
        return uploadInfo;
    }

    public DownloadTaskInfo getTaskInfo() {
        return taskInfo;
    }
}
