/*
 * Downloads one URL to a file on a task-executor thread. It streams the response into a ".temp"
 * sibling and reports progress through the LoadTask callbacks. It renames the temp file to the
 * target path only when the stream ends without cancellation. Whatever the outcome, the finally
 * block drops the task from FileLoadingEngine and asks the engine to start the next queued task,
 * so each run frees its slot.
 */
package mt.util.fileloader;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import mt.util.FileUtil;
import mt.util.R;
import mt.util.ResourceUtil;
import mt.util.VariableParseUtil;
import tv.athena.klog.api.KLog;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloadTask extends LoadTask {
    public String mSaveFilePath, mDownloadUrl;

    public FileDownloadTask(OkHttpClient httpclient, FileLoadingEngine fileLoadingEngine, Handler handler, String savePath, String downloadUrl, boolean isComplexLts, FileLoadingListener iL) {
        super(httpclient, fileLoadingEngine, handler, downloadUrl, isComplexLts, iL);
        mSaveFilePath = savePath;
        mDownloadUrl = downloadUrl;
    }

    public void downloadFile(String saveFilePath, String downloadUrl) {
        // Writing to a temp file keeps a partial download from appearing at saveFilePath; any
        // leftover from an earlier attempt is deleted first.
        File mTempSaveFile = new File(saveFilePath + ".temp");
        FileUtil.deleteFile(mTempSaveFile);
        loadStart(downloadUrl);

        Request request;
        Response response = null;
        InputStream is = null;
        OutputStream os = null;

        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(downloadUrl);
            request = requestBuilder.build();

            Call tempCall = this.mClient.newCall(request);
            response = tempCall.execute();

            if (response != null && response.isSuccessful()) {
                // A missing Content-Length becomes -1, and the percentage below is then skipped,
                // so it never divides by zero or reports a false value in that case.
                long nTotal = VariableParseUtil.parseLongValue(response.header("Content-Length", "-1"), -1);
                long nRead = 0;
                int percent = 0;
                int nRecent = 0;
                is = response.body().byteStream();
                os = new FileOutputStream(mTempSaveFile);
                byte[] buffer = new byte[8192];

                while (true) {
                    int count = is.read(buffer);
                    if (count <= 0) {
                        break;
                    }
                    os.write(buffer, 0, count);
                    nRead += count;

                    // Example: with nTotal 40000, the first 8192-byte chunk gives 8192 / 40000 =
                    // 0.2048, so percent is 20. A callback fires only when the percent rises above
                    // nRecent, so each reported value is higher than the last.
                    if (nTotal > 0) {
                        percent = (int) ((nRead * 1F / nTotal) * 100);
                        if (percent > nRecent) {
                            nRecent = percent;
                            mCurrProg = percent;
                            loadProgUpdate(downloadUrl, percent);
                        }
                    }

                    // Cancellation is polled once per chunk, so a blocked read delays it; the temp
                    // file is removed, and this branch reports neither completion nor failure.
                    if (hadCancel) {
                        delSaveFile(mTempSaveFile);
                        break;
                    }

                }

                if (!hadCancel) {
                    mTempSaveFile.renameTo(new File(saveFilePath));
                    loadComplete(downloadUrl, saveFilePath);
                }
            } else {
                loadFailed(downloadUrl, ResourceUtil.getString(R.string.str_download_fail));
            }
        } catch (Exception ex) {
            KLog.error("FileDownloadTast", ex.toString());
            ex.printStackTrace();

            // Every failure except interruption deletes the partial temp file before reporting the
            // exception message.
            if (!(ex instanceof InterruptedException)) {
                delSaveFile(mTempSaveFile);
                loadFailed(downloadUrl, ex.getMessage());
            }
        } finally {
            try {
                if (response != null && response.body() != null) {
                    response.body().close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (null != os) {
                    os.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (null != is) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs on every exit path, including cancel and failure, so the engine's maps stop
            // listing this task and a queued one can start.
            fileLoadingEngine.removeTask(taskId);
            fileLoadingEngine.updateDownloadTaskList();
        }
    }

    private void delSaveFile(File mTempSaveFile) {
        FileUtil.deleteFile(mTempSaveFile);
    }

    @Override
    public void run() {
        downloadFile(mSaveFilePath, mDownloadUrl);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof FileDownloadTask)) {
            return false;
        }

        try {
            return mDownloadUrl.equals(((FileDownloadTask) o).mDownloadUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }
}
