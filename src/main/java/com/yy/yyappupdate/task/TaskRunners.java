/*
 * Creates the default TaskRunner, which runs tasks one at a time in submission order on a single
 * pool thread. Callbacks are posted to the main thread's Looper through a Handler.
 */
package com.yy.yyappupdate.task;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * TaskRunner的统一创建方法入口以及创建各种默认TaskRunner的类
 */
public final class TaskRunners {

  private TaskRunners() {
  }

  public static TaskRunner newTaskRunner() {
    return new ThreadPoolRunner();
  }

  /** 基于单线程线程池的默认执行器，回调在主线程执行 */
  private static class ThreadPoolRunner implements TaskRunner {
    private TaskRunner.CallbackRunner callbackRunner = new MainThreadRunner();
    private ExecutorService executor;

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public ThreadPoolRunner() {
      // With core and maximum size 1 and an unbounded queue, extra tasks wait instead of being
      // rejected. With core timeout allowed, the idle thread exits after 60 seconds and a new one
      // starts on the next execute.
      ThreadPoolExecutor executor =
          new ThreadPoolExecutor(
              1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()); // only one core thread
      // available from API-9
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
        executor.allowCoreThreadTimeOut(true);
      }
      this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
      executor.execute(command);
    }

    @Override
    public CallbackRunner getCallbackRunner() {
      return callbackRunner;
    }

    @Override
    public void shutdown() {
      // Queued tasks still run. After the fields are nulled, execute throws NullPointerException
      // and getCallbackRunner returns null.
      executor.shutdown();
      executor = null;
      callbackRunner = null;
    }

    private static class MainThreadRunner implements TaskRunner.CallbackRunner {
      private Handler handler = new Handler(Looper.getMainLooper());

      @Override
      public void post(Runnable task) {
        handler.post(task);
      }
    }
  }
}
