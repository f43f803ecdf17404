package mt.util.http.download;

import androidx.annotation.NonNull;

import b.f.a_2;

import io.reactivex.Observable;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import tv.athena.klog.api.KLog;

/**
 * For Example:  { DownloadMgr.getIns().downloadWithProgress(Url, savePath).subscribe() }
 *
 * @see #downloadWithProgress(String, String)
 * @see #download(String, String)
 * @see #downloadWithProgress(String, String, boolean)
 */
public class DownloadMgr {
  final static String TAG = "Downloader";
  public static final int DEFAULT_MAX_RUNNING_COUNT = 3;
  private static int sMaxDownloadingCount = DEFAULT_MAX_RUNNING_COUNT;
  private static  volatile DownloadMgr sINS;
  private DownloadDispatcher mDispatcher;
  private PriorityDownloadDispatcher mPriorityDownloadDispatcher;
  /**
   * Keyed by url so repeated calls share one Observable; entries are removed on complete, error or
   * dispose, after which a new call starts a fresh task.
   */
  private Map<String, Observable<FileInfo>> mDownloadingMap =
      Collections.synchronizedMap(new a_2<String, Observable<FileInfo>>());
  private Map<String, Observable<FileInfo>> mPriorityDownloadingMap =
      Collections.synchronizedMap(new a_2<String, Observable<FileInfo>>());
  private Map<String, ConnectableObservable<FileInfo>> mConnectablePriorityDownloadingMap =
      Collections.synchronizedMap(new a_2<String, ConnectableObservable<FileInfo>>());

  private DownloadMgr(){
    mDispatcher = new DownloadDispatcher(sMaxDownloadingCount);
    mDispatcher.setMaxDownloadCount(sMaxDownloadingCount);
    mPriorityDownloadDispatcher = new PriorityDownloadDispatcher(sMaxDownloadingCount);
    mPriorityDownloadDispatcher.setMaxDownloadCount(sMaxDownloadingCount);
  }

  /**
   * Only the normal map is touched; priority tasks use their own maps.
   */
  private void onDownloadComplete(@NonNull String url) throws Exception {
    KLog.info(TAG, "URL %s Download Complete", url);
    mDownloadingMap.remove(url);
  }

  private void onDownloadError(@NonNull String url, Throwable throwable) throws Exception {
    KLog.info(TAG, "URL %s Download Error", url);
    mDownloadingMap.remove(url);
  }

  private void onDownloadCanceled(@NonNull String url) throws Exception {
    KLog.info(TAG, "URL %s Download Task Canceled!", url);
    mDownloadingMap.remove(url);
  }

  /**
   * Double-checked locking; sINS must stay volatile so no thread sees a partly built instance.
   */
  public static DownloadMgr getIns(){
    if (sINS == null){
      synchronized (DownloadMgr.class){
        if (sINS == null){
          sINS = new DownloadMgr();
        }
      }
    }
    return sINS;
  }

  private void onConnectablePriorityComplete(String url) throws Exception {
    KLog.info(TAG, "URL %s Download Complete, ThreadId: %s, ThreadName: %s", url,
        Thread.currentThread().getId(),
        Thread.currentThread().getName());
    mConnectablePriorityDownloadingMap.remove(url);
  }

  private void onConnectablePriorityError(@NonNull String url, Throwable throwable) throws Exception {
    KLog.info(TAG, "URL %s Download Error, ThreadId: %s, ThreadName: %s", url,
        Thread.currentThread().getId(),
        Thread.currentThread().getName());
    mConnectablePriorityDownloadingMap.remove(url);
  }

  private void onConnectablePriorityCanceled(@NonNull String url) throws Exception {
    KLog.info(TAG, "URL %s Download Task Canceled! ThreadId: %s, ThreadName: %s", url,
        Thread.currentThread().getId(),
        Thread.currentThread().getName());
    mConnectablePriorityDownloadingMap.remove(url);
  }

  private void onProgressPriorityComplete(@NonNull String url) throws Exception {
    KLog.info(TAG, "URL %s Download Complete", url);
    mPriorityDownloadingMap.remove(url);
  }

  private void onProgressPriorityError(@NonNull String url, Throwable throwable) throws Exception {
    KLog.info(TAG, "URL %s Download Error", url);
    mPriorityDownloadingMap.remove(url);
  }

  private void onProgressPriorityCanceled(@NonNull String url) throws Exception {
    KLog.info(TAG, "URL %s Download Task Canceled!", url);
    mPriorityDownloadingMap.remove(url);
  }

  /**
   * Set the default maximum downloading task amount; values below 1 are ignored.
   */
  public static void setDefaultMaxDownloadingCount(int maxCount) {
    if (maxCount < 1) {
      return;
    }
    HttpDownloadSpeedMonitor.INSTANCE.setMaxDefaultDownloadCount(maxCount);
  }

  static void setMaxDownloadingCount(int maxCount) {
    if (maxCount < 1) {
      return;
    }
    // Before getIns() runs, the value is only stored for the constructor; afterwards only the
    // normal dispatcher is updated, not the priority one.
    sMaxDownloadingCount = maxCount;
    if (sINS != null) {
      sINS.mDispatcher.setMaxDownloadCount(sMaxDownloadingCount);
    }
  }

  /**
   * Download and emit only the finished file
   *
   * @param url eg: http://..........................
   * @param savePath absolute savePath name  eg : Download/savename
   */
  public Observable<File> download(String url, String savePath) {
    // Progress events are dropped; only a finished event with a file is passed on.
    return downloadWithProgress(url, savePath)
        .filter(info -> info.mIsDone && info.mFile != null)
        .map(info -> info.mFile);
  }

  /**
   * @param url eg: http://..........................
   * @param savePath absolute savePath name  eg : Download/savename
   * @return return FileInfo can know current downloading process !
   */
  public Observable<FileInfo> downloadWithProgress(String url, String savePath) {
    // Not shared: each subscription runs the create step again and sends its own request to the
    // dispatcher.
    return downloadWithProgress(url, savePath, false);
  }

  /**
   * Starts a priority download right away on a background scheduler; a call for a url that is
   * still downloading is ignored.
   * @param url Download link
   * @param savePath The local save path
   * @see #downloadWithProgress(String, String)
   * @see #download(String, String)
   */
  public synchronized void priorityDownload(@NonNull String url, @NonNull String savePath) {
    ConnectableObservable<FileInfo> connectableObservable = mConnectablePriorityDownloadingMap.get(url);
    if (connectableObservable == null) {
      // Nothing is returned, so callers cannot observe this task; a repeated url is ignored while
      // its map entry lives, which ends on complete, error or dispose.
      connectableObservable =
          mPriorityDownloadDispatcher.download(url, savePath, 5)
          .doOnComplete(() -> onConnectablePriorityComplete(url))
          .doOnError(throwable -> onConnectablePriorityError(url, throwable))
          .doOnDispose(() -> onConnectablePriorityCanceled(url))
          .subscribeOn(Schedulers.b())
          .publish();
      mConnectablePriorityDownloadingMap.put(url, connectableObservable);
      connectableObservable.c();
    }
  }

  /**
   * @param needProgress if true, the returned Observable is shared between subscribers
   */
  public synchronized Observable<FileInfo> priorityDownloadWithProgress(@NonNull String url, @NonNull String savePath,
      boolean needProgress) {
    Observable<FileInfo> fileInfoObservable = mPriorityDownloadingMap.get(url);
    if (fileInfoObservable == null) {
      fileInfoObservable = mPriorityDownloadDispatcher.download(url, savePath, 5)
          .doOnComplete(() -> onProgressPriorityComplete(url))
          .doOnError(throwable -> onProgressPriorityError(url, throwable))
          .doOnDispose(() -> onProgressPriorityCanceled(url));

      if (needProgress) {
        // share() keeps one upstream run while any subscriber remains; when the last one disposes,
        // the run is disposed and the map entry removed.
        fileInfoObservable = fileInfoObservable.share();
      }
      // Stored before any subscription; the entry only goes away once a subscription ends.
      mPriorityDownloadingMap.put(url, fileInfoObservable);
    }
    return fileInfoObservable;
  }

  /**
   * @param url eg: http://..........................
   * @param savePath absolute savePath name eg : Download/savename
   * @return PS: if you set same savePath but difference Url, will cause runtime error!
   * @param needProgress if true, the returned Observable is shared between subscribers and an
   * already existing task is promoted
   */
  public synchronized Observable<FileInfo> downloadWithProgress(@NonNull String url,
      @NonNull String savePath, boolean needProgress) {

    //If ObservableMap have not some valid url, will create a new Observable
    Observable<FileInfo> fileInfoObservable = mDownloadingMap.get(url);

    if (fileInfoObservable == null) {

      //Create a new Download task
      fileInfoObservable = mDispatcher.download(url, savePath, 5)
          .doOnComplete(() -> onDownloadComplete(url))
          .doOnError(throwable -> onDownloadError(url, throwable))
          .doOnDispose(() -> onDownloadCanceled(url));

      //Re-specify the return Observable
      if (needProgress) {fileInfoObservable = fileInfoObservable.share();}
      // The entry is stored before anyone subscribes, and only complete, error or dispose of a
      // subscription removes it.
      mDownloadingMap.put(url, fileInfoObservable);

    } else if (needProgress){

      // promote task to ready queue, if ready queue and running queue have this task.
      mDispatcher.promoteDownloadTask(url);
    }

    return fileInfoObservable;
  }

}
