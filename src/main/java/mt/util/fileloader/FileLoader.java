/*
 * Public entry point for file transfers, held as a single enum constant. It validates the
 * arguments and answers early where it can. Otherwise it wraps the request in a FileDownloadTask
 * or FileUploadTask and submits it to one shared FileLoadingEngine, using one OkHttpClient.
 * Callbacks go through a main-looper Handler when isComplexLts is true and run directly on the
 * calling thread otherwise. isLoading, getCurrentProg and cancel just forward the given key to the
 * engine.
 */
package mt.util.fileloader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

import mt.util.R;
import mt.util.ResourceUtil;
import mt.util.RuntimeContext;
import mt.util.http.OkhttpClientMgr;
import tv.athena.klog.api.KLog;

import okhttp3.OkHttpClient;

public enum FileLoader {
    instance;

    public static final String FILE_LOADER_TAG = "FileLoader";

    private FileLoadingEngine mLoadingEngine;
    private Handler mHandler;
    private OkHttpClient mHttpClient;

    /**
     * The Handler is bound to the main looper, so posted callbacks run on the main thread
     * whichever thread calls in.
     */
    FileLoader() {
        mHandler = new Handler(Looper.getMainLooper());
        mLoadingEngine = new FileLoadingEngine(mHandler);
        mHttpClient = OkhttpClientMgr.getIns().getOkHttpClient(OkhttpClientMgr.TYPE_BIUGO_DOWNLOAD_FILE);
    }

    public boolean isLoading(String url) {
        return mLoadingEngine.isLoading(url);
    }

    public int getCurrentProg(String url) {
        return mLoadingEngine.getCurrentProg(url);
    }

    public void cancel(String url) {
        mLoadingEngine.cancel(url);
    }

    // default - complex callback isComplexLts = true;
    public void downloadFile(String saveFilePath, String downloadUrl, FileLoadingListener iL) {
        downloadFile(saveFilePath, downloadUrl, false, true, iL);
    }

    /**
     * Accepts only a non-empty URL starting with http, which covers https, and a non-empty save
     * path; anything else fails at once with the file-path error message.
     */
    public void downloadFile(String saveFilePath, String downloadUrl, boolean skipIfExists, boolean isComplexLts, FileLoadingListener iL) {
        if (!TextUtils.isEmpty(downloadUrl) && downloadUrl.startsWith("http") && !TextUtils.isEmpty(saveFilePath)) {
            File localFile = new File(saveFilePath);
            // With skipIfExists set and the file present, no request is made and the existing file
            // is reported as complete.
            if (skipIfExists && localFile.exists()) {
                if (iL != null) {
                    if (isComplexLts && mHandler != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                iL.onLoadingComplete(downloadUrl, saveFilePath);
                            }
                        });
                    } else {
                        iL.onLoadingComplete(downloadUrl, saveFilePath);
                    }
                }
            } else {
                // Submitting is asynchronous; if a task with the same key is already registered,
                // the engine keeps that task and only swaps in this listener.
                FileDownloadTask fileLoadTask = new FileDownloadTask(mHttpClient, mLoadingEngine, mHandler, saveFilePath, downloadUrl, isComplexLts, iL);
                mLoadingEngine.submit(fileLoadTask);
            }
        } else {
            loadFailed(downloadUrl, ResourceUtil.getString(R.string.str_error_for_file_path), isComplexLts, iL);
        }
    }

    public void uploadFile(String filePath, String srvUrl, boolean isComplexLts, FileLoadingListener iL) {
        uploadFile(filePath, srvUrl, null, isComplexLts, iL);
    }

    public void uploadFile(String filePath, String srvUrl, HashMap<String, String> header, boolean isComplexLts, FileLoadingListener iL) {
        // filePath must be non-null. Only http: and https: server URLs pass this check.
        if (TextUtils.isEmpty(srvUrl) || filePath.trim().equals("") || !(srvUrl.startsWith("http:") || srvUrl.startsWith("https:"))) {
            // Failures are keyed by the local file path, the same key uploads use in their own
            // callbacks.
            loadFailed(filePath, RuntimeContext.getApplicationContext().getString(R.string.str_error_for_file_path), isComplexLts, iL);
        } else {
            File localfile = new File(filePath);
            if (!localfile.exists()) {
                loadFailed(filePath, ResourceUtil.getString(R.string.str_error_for_file_no_exist), isComplexLts, iL);
            } else {
                FileUploadTask uploadTask = new FileUploadTask(mHttpClient, mLoadingEngine, mHandler, filePath, srvUrl, header, isComplexLts, iL);
                mLoadingEngine.submit(uploadTask);
            }
        }
    }

    /**
     * Shared failure reporter; a null listener is tolerated on both the posted path and the direct
     * path.
     */
    private void loadFailed(final String url, final String failedStr, boolean isComplexLts, final FileLoadingListener iL) {
        if (isComplexLts && mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (iL != null) {
                        iL.onLoadingFailed(url, failedStr);
                    }
                }
            });
        } else {
            if (iL != null) {
                iL.onLoadingFailed(url, failedStr);
            }
        }
    }

    public static void error(String message) {
        KLog.error(FILE_LOADER_TAG, message);
    }

    public static void log(String message) {
        KLog.debug(FILE_LOADER_TAG, message);
    }
}
