package com.yy.pushsvc.util;

import com.yy.pushsvc.executor.IPushTaskExecutor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's background pool, or the app's executor when one was set through ExecutorProvider. */
public class PushThreadPool {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "yypush-pool");
        t.setDaemon(true);
        return t;
    });

    public static Executor getPool() {
        final IPushTaskExecutor custom = ExecutorProvider.getPushTaskExecutor();
        if (custom != null) {
            return custom::execute;
        }
        return POOL;
    }
}
