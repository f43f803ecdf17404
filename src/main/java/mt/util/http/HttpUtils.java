/*
 * Lazily created singleton that offers file downloads as RxJava Observables, handing the transfer
 * to DownloadMgr and optionally checking the finished file's MD5 digest. Each verifying method
 * flatMaps the download result into a new Observable. That Observable emits the File or FileInfo
 * and completes when the digest matches, or errors with a RuntimeException when it differs. The
 * progress variant without a digest reuses the verifying path with an empty digest.
 */
package mt.util.http;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import mt.util.MD5Utils;
import mt.util.Singleton;
import mt.util.StringUtil;
import mt.util.http.download.DownloadMgr;
import mt.util.http.download.FileInfo;
import tv.athena.klog.api.KLog;

public class HttpUtils {

    private static final String TAG = "HttpUtils";

    private static Singleton<HttpUtils> sInstance = new Singleton<HttpUtils>() {
        @Override
        protected HttpUtils newInstance() {
            return new HttpUtils();
        }
    };

    public static HttpUtils instance() {
        return sInstance.get();
    }

    public Observable<File> downloadFile(String url, String savePath) {
        return DownloadMgr.getIns().download(url, savePath);
    }

    public Observable<File> downloadFileAndVerifyMD5(String url, String savePath, String md5) {
        return DownloadMgr.getIns().download(url, savePath)
                .subscribeOn(Schedulers.b())
                .flatMap(file -> Observable.create(emitter -> {
                    KLog.debug(TAG, "download finish " + file.toString());
                    // A null or empty md5 skips hashing, so the file passes through unverified.
                    if (!StringUtil.isNullOrEmpty(md5) && !md5.equals(MD5Utils.fileMd5(file))) {
                        KLog.error(TAG, "verify MD5 failure");
                        emitter.onError(new RuntimeException("verify MD5 failure"));
                    } else {
                        emitter.onNext(file);
                        emitter.onComplete();
                    }
                }));
    }

    public Observable<FileInfo> downloadFileWithProgress(String url, String savePath) {
        // An empty digest turns the MD5 check off.
        return downloadFileWithProgressAndVerifyMD5(url, savePath, "");
    }

    public Observable<FileInfo> downloadFileWithProgressAndVerifyMD5(String url, String savePath, String md5) {
        return DownloadMgr.getIns().downloadWithProgress(url, savePath)
                .flatMap(fileInfo -> Observable.create(emitter -> {
                    // Runs once per FileInfo that downloadWithProgress emits, and hashes
                    // fileInfo.mFile each time a digest is given.
                    KLog.debug(TAG, "download finish " + fileInfo.toString());
                    if (!StringUtil.isNullOrEmpty(md5) && !md5.equals(MD5Utils.fileMd5(fileInfo.mFile))) {
                        KLog.error(TAG, "verify MD5 failure");
                        emitter.onError(new RuntimeException("verify MD5 failure"));
                    } else {
                        emitter.onNext(fileInfo);
                        emitter.onComplete();
                    }
                }));
    }
}
