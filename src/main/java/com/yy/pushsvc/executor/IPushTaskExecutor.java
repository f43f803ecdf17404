package com.yy.pushsvc.executor;

/** An app-supplied executor for the SDK's background work. */
public interface IPushTaskExecutor {
    void execute(Runnable task);
}
