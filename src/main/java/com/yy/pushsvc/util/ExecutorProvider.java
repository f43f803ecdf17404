package com.yy.pushsvc.util;

import com.yy.pushsvc.executor.IPushTaskExecutor;

public class ExecutorProvider {
    private static volatile IPushTaskExecutor pushTaskExecutor;

    public static void setPushTaskExecutor(IPushTaskExecutor executor) {
        pushTaskExecutor = executor;
    }

    static IPushTaskExecutor getPushTaskExecutor() {
        return pushTaskExecutor;
    }
}
