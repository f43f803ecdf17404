package com.yy.pushsvc.service.outline;

import android.os.Handler;
import android.os.HandlerThread;

/** Runs a task on a handler thread, again after the delay the last run reported. */
public class LoopRunner {
    private final Handler handler;
    private final Runnable task;

    public LoopRunner(HandlerThread thread, Runnable task) {
        this.handler = new Handler(thread.getLooper());
        this.task = task;
    }

    public void onStart() {
        handler.removeCallbacks(task);
        handler.post(task);
    }

    public void onUpdate(long delaySec) {
        handler.removeCallbacks(task);
        handler.postDelayed(task, Math.max(0, delaySec) * 1000);
    }

    public void onStop() {
        handler.removeCallbacks(task);
    }
}
