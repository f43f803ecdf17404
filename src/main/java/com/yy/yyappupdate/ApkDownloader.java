/*
 * Runs APK downloads on a TaskRunner, with callbacks delivered through its callback runner, and
 * keeps the latest task so it can be cancelled.
 */
package com.yy.yyappupdate;

import com.yy.yyappupdate.callback.ProgressCallback;
import com.yy.yyappupdate.task.DownloadTask;
import com.yy.yyappupdate.task.TaskRunner;

public class ApkDownloader {
    private final TaskRunner taskRunner;
    private DownloadTask currentTask;

    public ApkDownloader(TaskRunner taskRunner) {
        this.taskRunner = taskRunner;
    }

    public void cancel() {
        if (null != currentTask) {
            currentTask.cancel();
        }
    }

    public void download(UpdateRequest.UpdateContext mRequest, ProgressCallback progressCallback) {
        // Cancels any earlier download so only the newest task stays current.
        cancel();
        currentTask = new DownloadTask(mRequest, taskRunner.getCallbackRunner(), progressCallback);
        taskRunner.execute(currentTask);
    }
}
