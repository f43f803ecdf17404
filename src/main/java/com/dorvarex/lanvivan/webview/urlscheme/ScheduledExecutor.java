/*
 * Lazily creates one process-wide background HandlerThread and runs delayed Runnables on its
 * looper. Double-checked locking on the volatile instance ensures only one thread and handler are
 * ever created.
 */
package com.dorvarex.lanvivan.webview.urlscheme;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Thread : ScheduledTask
 *
 * @see android.os.Handler
 * @see android.os.HandlerThread
 * @see android.os.Looper
 */
public final class ScheduledExecutor {
    private static volatile ScheduledExecutor instance;

    private HandlerThread thread;
    private volatile Looper looper;
    private volatile Handler handler;

    private ScheduledExecutor() {
        thread = new HandlerThread("ScheduledTask");
        thread.start();

        looper = thread.getLooper();
        handler = new Handler(looper);
    }

    public static ScheduledExecutor getInstance() {
        if(instance == null) {
            synchronized (ScheduledExecutor.class) {
                if(instance == null) {
                    instance = new ScheduledExecutor();
                }
            }
        }
        return instance;
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        // Removing first means that posting the same Runnable again restarts its delay instead of
        // queuing a second run; two posts 100 ms apart run it once.
        handler.removeCallbacks(runnable);
        return handler.postDelayed(runnable, delayMillis);
    }
}
