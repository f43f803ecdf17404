package com.yy.permission.sdk.action;

/**
 * Progress and end of one ActionExecutor run.
 */
public interface ActionExecutorListener {
    void onDone(int state);

    void onProgress(int progress);
}
