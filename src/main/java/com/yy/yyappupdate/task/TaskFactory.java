/*
 * Static factory that wires update tasks to their implementation classes; each method returns a
 * new instance, and createCheckTask also writes to its context before constructing.
 */
package com.yy.yyappupdate.task;

import android.content.Context;

import com.yy.yyappupdate.TaskHelper;
import com.yy.yyappupdate.callback.ResultCallback;
import com.yy.yyappupdate.callback.StatusCallback;
import com.yy.yyappupdate.UpdateRequest.UpdateContext;

import java.util.List;

public class TaskFactory {
    public static Runnable createReportTask(String env, List<String> content) {
        return new LogWriter(env, content);
    }

    public static Runnable createDownloadTask(UpdateContext updateContext,
        TaskRunner.CallbackRunner handler, StatusCallback callback) {
        return new InstallTask(updateContext, handler, callback);
    }

    public static Runnable createInstallTask(Context context,String appId, String appKey, String version,
        String desc) {
        return new ReportTask(context,appId, appKey, version, desc);
    }

    public static TaskHelper createTaskHelper() {
        return new ExecutorHolder();
    }

    public static Runnable createCheckTask(int scene, UpdateContext updateContext,
        TaskRunner.CallbackRunner handler, ResultCallback callback) {
        // Stores the scene in the shared info's extra so a later failure report built by
        // fromUpdateInfo sends it as f; scene 3 gives extra "3" and f=3 on both the check and the
        // report.
        updateContext.info.extra = Integer.toString(scene);
        return new CheckUpdateTask(scene, updateContext, handler, callback);
    }
}
