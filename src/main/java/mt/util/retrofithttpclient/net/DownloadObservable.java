/*
 * Downloads a response body into a local file, then emits the wrapped body once the file is in
 * place. On subscribe it streams the bytes through a FileResponseBody wrapper, built with the
 * progress callback, into a sibling ".temp" file. Once copying ends it swaps the temp file in for
 * the destination path, and only then calls onNext and onComplete. A disposable flag plus a
 * terminated flag let at most one terminal callback reach the observer: onComplete, or onError for
 * any failure.
 */
package mt.util.retrofithttpclient.net;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import mt.util.FileUtil;

import okhttp3.ResponseBody;

import tv.athena.klog.api.KLog;

/**
 * 下载响应体包装类，订阅时调用的下载处理逻辑。
 * <p>
 * 把响应的数据写入到文件中，写入完成后再回调 onNext。
 */
public class DownloadObservable extends Observable<FileResponseBody> {
    private static final String TAG = "DownloadObservable";

    private String localPath; // 下载到本地文件路径
    private ResponseBody responseBody; // 服务要返回的原始响应体数据
    private FileCallbackObserver<?> fileCallBack; // 下载进度回调

    public DownloadObservable(String localPath, ResponseBody body, FileCallbackObserver<?> callBack) {
        this.localPath = localPath;
        responseBody = body;
        fileCallBack = callBack;
    }

    /**
     * A bare volatile flag; nothing in the copy loop reads it, so disposing only takes effect at
     * the checks before onNext, onComplete and onError.
     */
    private static final class CallDisposable implements Disposable {
        private volatile boolean disposed;

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    @Override
    protected void subscribeActual(Observer<? super FileResponseBody> observer) {
        CallDisposable disposable = new CallDisposable();
        observer.onSubscribe(disposable);

        // Set just before onComplete, so an exception thrown from inside onComplete is logged but
        // not also reported through onError.
        boolean terminated = false;
        ResponseBody resp = new FileResponseBody(responseBody, fileCallBack);

        InputStream is = null;
        OutputStream fos = null;
        try {
            try {
                // The download goes to a sibling temp path, for example "/data/app.zip" becomes
                // "/data/app.zip.temp", so a partly written file never sits at localPath.
                File tempFile = new File(localPath + ".temp");
                // 准备下载目录
                if (!tempFile.getParentFile().exists()
                        || (tempFile.getParentFile().exists()
                            && !tempFile.getParentFile().isDirectory())) {
                    // A parent that is missing, or that exists but is not a directory, is deleted
                    // and recreated; a failed mkdirs aborts into the catch and reaches the
                    // observer as onError.
                    FileUtil.deleteFile(tempFile.getParentFile());
                    boolean mkdirOk = tempFile.getParentFile().mkdirs();
                    if (!mkdirOk) {
                        throw new Exception("make dir file fail");
                    }
                }

                FileUtil.deleteFile(tempFile);

                // 分流读取输入流数据到临时文件
                final int BUFFER_SIZE = 2048;
                byte[] buff = new byte[BUFFER_SIZE];
                int len = 0;
                is = resp.byteStream();
                fos = new FileOutputStream(tempFile);
                // read returns up to 2048 bytes per call and -1 at end of stream; only the first
                // len bytes of the buffer are written, since a short read leaves stale bytes after
                // them.
                while ((len = is.read(buff)) != -1) {
                    fos.write(buff, 0, len);
                }

                fos.flush();

                if (!tempFile.exists()) {
                    throw new Exception(
                        "temp file does not exist " + tempFile.getAbsolutePath());
                }

                // 下载完成统一重新命名
                File destFile = new File(localPath);
                // The old destination is removed before renameTo; a false result from renameTo
                // becomes an exception rather than being ignored.
                FileUtil.deleteFile(destFile);
                boolean rename = tempFile.renameTo(destFile);
                if (!rename) {
                    throw new Exception(
                        "rename file fail, "
                            + "temp file: " + tempFile.getAbsolutePath()
                            + " exists:" + tempFile.exists()
                            + " dest file: " + destFile.getAbsolutePath());
                }
            } finally {
                // Streams are closed on success and on failure; an IOException from close falls
                // into the outer catch and so is reported as onError.
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            }

            // 下载完成才回调 onNext()
            if (!disposable.isDisposed()) {
                ((Observer) observer).onNext(resp);
            }

            // 完整结束保证结束回调只回调一次，包括正常结束和异常结束
            if (!disposable.isDisposed()) {
                terminated = true;
                observer.onComplete();
            }
        } catch (Exception ex) {
            b_2.c(TAG, "download catch exception " + ex.getLocalizedMessage()
                        + " terminated: " + terminated + " disposed: " + disposable.isDisposed());
            // onNext/onComplete 中抛出的异常也在这里捕获，交给上层回调
            if (!disposable.isDisposed() && !terminated) {
                // Reached for failures in the download, in onNext, or in onComplete, but onError
                // fires only if not disposed and no onComplete started.
                observer.onError(ex);
            }
        }
    }
}
