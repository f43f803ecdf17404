/*
 * Creates shared threading resources at class load: a main-looper Handler, a cached thread pool,
 * and a started background HandlerThread whose Looper is kept. postDelayed and getMainHandler use
 * the main Handler; the Callback interfaces carry one to three arguments.
 */
package com.lanvivan.ads.impl.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils
{
    private static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static Looper WORK_LOOPER = null;

    public static class Helper
    {
    }

    static {
        // Background looper thread
        HandlerThread thread = new HandlerThread("workThread");
        // Must start before getLooper, which waits until the thread's looper exists.
        thread.start();
        WORK_LOOPER = thread.getLooper();
        new Handler(WORK_LOOPER);
    }

    public static boolean postDelayed(Runnable runnable, long millis)
    {
        // Runs on the main thread after millis; returns false if the message could not be queued.
        return MAIN_HANDLER.postDelayed(runnable, millis);
    }

    public static Handler getMainHandler()
    {
        return MAIN_HANDLER;
    }

    public interface Callback1<T>
    {
        void onCallback(T parameter);
    }

    public interface Callback2<T0, T1>
    {
        void onCallback(T0 parameter0, T1 parameter1);
    }

    public interface Callback3<T0, T1, T2>
    {
        void onCallback(T0 parameter0, T1 parameter1, T2 parameter2);
    }
}
