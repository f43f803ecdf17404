/*
 * Uploads one local file as a multipart form POST and reports start, progress, completion and
 * failure through the LoadTask callbacks. The file body is wrapped in ProgressRequestBody, whose
 * counting sink turns the bytes written to the network into percentages. The live Call is kept in
 * mCall so cancel() can abort the request from another thread. As with downloads, the finally
 * block removes the task from FileLoadingEngine and starts the next queued one.
 */
package mt.util.fileloader;

import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import mt.util.R;
import mt.util.ResourceUtil;
import tv.athena.klog.api.KLog;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class FileUploadTask extends LoadTask {
    public String mUploadFilePath;
    public String mSrvUrl;
    /**
     * Extra request headers; each entry is added as-is, and null or empty means none.
     */
    public HashMap<String, String> mHeader;
    /**
     * Volatile so that a cancel() on another thread sees the call created by the uploading thread.
     */
    private volatile Call mCall;

    public FileUploadTask(OkHttpClient httpclient, FileLoadingEngine fileLoadingEngine, Handler handler, String uploadFilePath, String srvUrl, HashMap<String, String> header, boolean isComplexLts, FileLoadingListener iL) {
        super(httpclient, fileLoadingEngine, handler, uploadFilePath, isComplexLts, iL);
        mUploadFilePath = uploadFilePath;
        mSrvUrl = srvUrl;
        mHeader = header;
    }

    @Override
    public void run() {
        uploadFile(mUploadFilePath, mSrvUrl);
    }

    public void uploadFile(final String localPath, String srvUrl) {
        final File localFile = new File(localPath);
        loadStart(localPath);

        Response response = null;
        Request request;

        try {
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), localFile);
            // Example: after 50000 of 200000 bytes, 50000 / 200000 * 100 gives 25; the value is
            // sent on every sink write, not only when it changes.
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(fileBody, new ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    loadProgUpdate(localPath, (int) (bytesWritten * 1F / contentLength * 100));
                }
            });

            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
            bodyBuilder.setType(MultipartBody.FORM);
            // The file goes in one form part named "upload" with its own file name; the counter
            // wraps only this part, so multipart boundaries and part headers are not counted.
            bodyBuilder.addFormDataPart("upload", localFile.getName(), progressRequestBody);
            MultipartBody requestBody = bodyBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();

            if (mHeader != null && mHeader.size() > 0) {
                for (String key : mHeader.keySet()) {
                    requestBuilder.addHeader(key, mHeader.get(key).toString());
                }
            }
            requestBuilder.url(srvUrl);
            requestBuilder.post(requestBody);
            request = requestBuilder.build();
            // mCall is stored before execute() so that cancel() from another thread can abort the
            // request. A cancel that arrives before this point is applied once the call exists.
            mCall = mClient.newCall(request);
            if (hadCancel) {
                mCall.cancel();
            }
            response = mCall.execute();
            if (response != null && response.isSuccessful()) {
                // On success, the server's response text goes to loadComplete in the slot that
                // downloads fill with a local path.
                loadComplete(localPath, response.body().string());
            } else {
                loadFailed(localPath, ResourceUtil.getString(R.string.str_upload_fail));
            }
        } catch (Exception ex) {
            KLog.error("FileUploadTask", ex.toString());
            ex.printStackTrace();
            // An interrupted upload gets no failure callback. A cancelled call makes execute()
            // throw, and loadFailed then reports nothing.
            if (!(ex instanceof InterruptedException)) {
                loadFailed(localPath, ex.getMessage());
            }
        } finally {
            try {
                if (response != null && response.body() != null) {
                    response.body().close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs on every exit path, so the engine forgets this task and a queued one can start.
            fileLoadingEngine.removeTask(taskId);
            fileLoadingEngine.updateDownloadTaskList();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        if (mCall != null) {
            mCall.cancel();
        }
    }

    interface ProgressRequestListener {
        void onRequestProgress(long bytesWritten, long contentLength, boolean done);
    }

    /**
     * Forwards the content type and length to the wrapped body and adds a byte counter around the
     * sink it writes to.
     */
    private class ProgressRequestBody extends RequestBody {
        private final RequestBody requestBody;
        private final ProgressRequestListener progressListener;
        private BufferedSink bufferedSink;

        ProgressRequestBody(RequestBody requestBody, ProgressRequestListener progressListener) {
            this.requestBody = requestBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return requestBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return requestBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The counting sink wraps the network sink passed to each write.
            bufferedSink = Okio.buffer(sink(sink));
            requestBody.writeTo(bufferedSink);
            // Flushing pushes the buffered tail through the counting sink, so the last bytes reach
            // the counter before writeTo returns.
            bufferedSink.flush();

        }

        private Sink sink(Sink sink) {
            return new ForwardingSink(sink) {
                // The counters live in each new ForwardingSink, so a repeated writeTo starts again
                // from zero.
                long bytesWritten = 0L;
                long contentLength = 0L;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // The length is fetched lazily on the first write and cached; done is true
                    // once the count equals it.
                    if (contentLength == 0) {
                        contentLength = ProgressRequestBody.this.contentLength();
                    }
                    bytesWritten += byteCount;
                    progressListener.onRequestProgress(bytesWritten, contentLength, bytesWritten == contentLength);
                }
            };
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof FileUploadTask)) {
            return false;
        }
        try {
            return mUploadFilePath.equals(((FileUploadTask) o).mUploadFilePath);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
