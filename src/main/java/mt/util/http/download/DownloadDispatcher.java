/*
 * Queues downloads behind a running limit and runs each on a pooled thread. Each subscription to
 * download() builds a Downloader; addDownloadTask rejects it when a live task has the same url or
 * save file, starts it if a slot is free, or pushes it onto the waiting deque. When a worker ends,
 * finishDownload frees its slot and tryDownload starts a waiting task. Both deques are guarded by
 * the instance lock.
 */
package mt.util.http.download;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.markers.d_2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import mt.util.http.OkhttpClientMgr;
import tv.athena.klog.api.KLog;

import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

class DownloadDispatcher implements IDispatcher {
  /**
   * Taken from the front, and new waiters are also added there, so the latest waiter starts first.
   */
  private final Deque<Downloader> mReadyDownloaders = new LinkedList<>();
  private final Deque<Downloader> mRuningDownloaders = new ArrayDeque<>();
  private @Nullable ExecutorService executorService;
  private OkHttpClient mHttpClient;
  private int mMaxRunningTask;

  DownloadDispatcher(int maxDownloadCount) {
    mMaxRunningTask = maxDownloadCount;
    mHttpClient = OkhttpClientMgr.getIns().getOkHttpClient(5);
    mHttpClient.n().j( mMaxRunningTask);
    KLog.info(DownloadMgr.TAG, "init Max Downloading Count: %s", mMaxRunningTask);
  }

  /**
   * Runs at subscribe time; anything thrown here reaches the subscriber through onError, as
   * Observable.create does.
   */
  private void validateAndEnqueue(@d_2 String url, @d_2 String savePath, int aliveTime,
      ObservableEmitter emitter) throws Exception {
    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath)) {
      throw new IllegalArgumentException("Url or savePath is Illegal!");
    }
    addDownloadTask(new Downloader(url, savePath, emitter, aliveTime));
  }

  /**
   * Add Task
   *
   * @param downloader
   */
  private synchronized void addDownloadTask(Downloader downloader) {
    //Check if task exist
    if (promoteDownloadTask(downloader.getUrl())) {
      // A live task for this url, waiting or running, rejects the request; a waiting one was first
      // moved to the front.
      KLog.info(DownloadMgr.TAG, "Had Promote Task: " + downloader.getSaveFile().getName());
      KLog.warn(DownloadMgr.TAG, "Warning! Task " + downloader.getUrl() + " is Downloading, This request "
          + "will be ignore! if you want receive observable event , you can use share mode");
      throw new IllegalStateException("Task is already queued or running, url: "
          + downloader.getUrl());
    }

    //check if share save file
    if (checkExistSaveSameFileTask(downloader)){
      throw new IllegalArgumentException(" Difference Url but SaveFile is same, Path: "
          + downloader.getSaveFile().getAbsolutePath());
    }

    if (mRuningDownloaders.size() < mMaxRunningTask) {
      // Submitted before being added, but under the lock that finishDownload also needs, so the
      // worker cannot remove it first.
      performDownload(downloader);
      mRuningDownloaders.add(downloader);
    } else {
      KLog.info(DownloadMgr.TAG, "Add waiting list! Task: " + downloader.getSaveFile().getName());
      mReadyDownloaders.addFirst(downloader);
    }
  }

  /**
   * Runs on a pool thread; once download() returns, the slot is freed and a waiting task may
   * start.
   */
  private void runDownloadTask(Downloader downloader) {
    downloader.download();
    finishDownload(downloader);
  }

  /**
   * Canceled tasks are skipped, so a canceled task's save file may be reused; called only under
   * addDownloadTask's lock.
   */
  private boolean checkExistSaveSameFileTask(Downloader downloader) {
    //check ready list
    for (Downloader ready : mReadyDownloaders) {
      if ( downloader.getSaveFile().equals(ready.getSaveFile()) && !ready.isCanceled()) {
        return true;
      }
    }

    //check running list
    for (Downloader run : mRuningDownloaders) {
      if (downloader.getSaveFile().equals(run.getSaveFile()) && !run.isCanceled()){
        return true;
      }
    }
    return false;
  }

  /** Lazily creates a cached thread pool for running download tasks */
  private synchronized ExecutorService executorService() {
    if (executorService == null) {
      // No core threads and a hand-off queue: each task gets an idle or new thread, idle ones exit
      // after 60 seconds, and the cap comes from mMaxRunningTask.
      executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
          new SynchronousQueue<Runnable>(), Util.threadFactory("Download Dispatcher", false));
    }
    return executorService;
  }

  private synchronized void finishDownload(Downloader downloader) {
    boolean remove = mRuningDownloaders.remove(downloader);
    KLog.info(DownloadMgr.TAG, "Finish Download: " + downloader.getSaveFile().getName() + " Remove " + remove);
    tryDownload();
  }

  /** Run Downloading Task */
  private void performDownload(Downloader downloader) {
    KLog.info(DownloadMgr.TAG, "Perform Download! Task: " + downloader.getSaveFile().getName());
    executorService().submit(() -> runDownloadTask(downloader));
  }

  /** perform pending task */
  private synchronized void tryDownload() {
    // Starts at most one task per call; a canceled head is dropped and the check recurses until a
    // live task starts or the deque empties.
    if (mRuningDownloaders.size() < mMaxRunningTask && !mReadyDownloaders.isEmpty()){
      Downloader downloader = mReadyDownloaders.removeFirst();
      if (downloader.isCanceled()) {
        KLog.info(DownloadMgr.TAG,
            "Had been Canceled! url:" + downloader.getSaveFile().getAbsolutePath());
        tryDownload();
        return;
      }
      performDownload(downloader);
      mRuningDownloaders.add(downloader);
    }
  }

  /**
   * Execute Downloading Task
   */
  @Override public Observable<FileInfo> download(@d_2 String url, @d_2 String savePath, int aliveTime) {
    // Cold: nothing is queued until subscription, and each subscription enqueues its own
    // Downloader.
    return Observable.create(
        emitter -> validateAndEnqueue(url, savePath,
            aliveTime, emitter));
  }

  /**
   * @param url the key marked for identifying download task!
   * @return If has duplicate task
   */
  synchronized boolean promoteDownloadTask(String url) {
    // Example: waiting [A, B, C], promoting C's url gives [C, A, B], so C starts next; a live
    // running match returns true unchanged.
    Downloader promote = null;

    //check has task in ready list
    for (Downloader downloader: mReadyDownloaders) {
      if (url.equals(downloader.getUrl()) && !downloader.isCanceled()) {
        promote = downloader;
        break;
      }
    }

    //promote task
    if (promote != null) {
      mReadyDownloaders.remove(promote);
      mReadyDownloaders.addFirst(promote);
      KLog.info(DownloadMgr.TAG, "Promote Task Success! Task: " + promote.getSaveFile().getName());
      return true;
    }

    //check has task in downloading list
    for (Downloader downloader: mRuningDownloaders){
      if (url.equals(downloader.getUrl()) && !downloader.isCanceled()){
        KLog.info(DownloadMgr.TAG,
            "Is Downloading Not Need Promote again!: " + downloader.getSaveFile().getName());
        return true;
      }
    }

    return false;
  }

  @Override public void setMaxDownloadCount(int maxCount) {
    // The new limit is applied to waiting tasks first, then passed to mHttpClient.n().j as in the
    // constructor.
    mMaxRunningTask = maxCount;
    KLog.info(DownloadMgr.TAG, "set Max Downloading Count: %s", mMaxRunningTask);
    tryDownload();
    mHttpClient.n().j( mMaxRunningTask);
  }

  @Override public boolean changeDownloadTaskPriority(@d_2 String saveFilePath, int aliveTime) {
    return false;
  }

}
