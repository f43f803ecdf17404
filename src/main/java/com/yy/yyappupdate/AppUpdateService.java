/*
 * Enum singleton driving one update flow: init builds the task runner, downloader and logging,
 * then reports a completed install from the last launch; a query replaces the shared request with
 * a fresh one at status 0 and queues a check task; download then needs status at least 1 and
 * install at least 2. Checks, downloads and installs run on the task runner, with callbacks
 * through its callback runner. cancelUpdate drops the request, and unInit flushes logs, stops the
 * runner and clears the config, so later calls that check initialisation throw until init runs
 * again.
 */
package com.yy.yyappupdate;

import android.os.AsyncTask;

import com.yy.yyappupdate.callback.ProgressCallback;
import com.yy.yyappupdate.callback.ResultCallback;
import com.yy.yyappupdate.callback.StatusCallback;
import com.yy.yyappupdate.log.LogFacade;
import com.yy.yyappupdate.task.ExecutorHolder;
import com.yy.yyappupdate.task.ReportRequest;
import com.yy.yyappupdate.task.TaskFactory;
import com.yy.yyappupdate.task.TaskRunner;
import com.yy.yyappupdate.task.TaskRunners;
import com.yy.yyappupdate.util.PreferenceHelper;

public enum AppUpdateService {

    INSTANCE;

    private UpdateConfig2 mConfiguration;
    private UpdateRequest.UpdateContext mRequest;
    public String debugHost;
    public boolean isDebug;
    public boolean isOversea;
    private ApkDownloader apkDownloader;

    /**
     * Set during init when the current version equals the stored upgrade target; nothing in this
     * class clears it.
     */
    private boolean isUpdateSuccessFromLastLaunch = false;

    // 执行所有task的引擎
    private TaskRunner mTaskEngine;

    private void checkIsInited() {
        if (mConfiguration == null) {
            throw new IllegalStateException("AppUpdateServices must init with config first!");
        }
    }

    /**
     * Gate on progress of the shared request: with status 1, downloadApk (expects 1) proceeds
     * while installApk (expects 2) logs and returns false; a fresh request at 0 passes neither.
     */
    private boolean checkRequestValid(int expectState) {
        if (mRequest == null) {
            LogFacade.error("request is null");
            return false;
        }

        if (mRequest.status < expectState) {
            LogFacade.error("request is not satisfied! Is previous task success?");
            return false;
        }

        return true;
    }

    /**
     * 获取单例的实例
     *
     * @return 单例
     */
    @Deprecated
    public static AppUpdateService getInstance() {
        return INSTANCE;
    }

    /**
     * 创建默认的辅助对象
     *
     * @return 辅助对象
     */
    @Deprecated
    public static TaskHelper createTaskController() {
        return TaskFactory.createTaskHelper();
    }

    /**
     * Builds the report from the current request's context and update info, then sends it on an
     * AsyncTask background thread so the network call stays off the caller's thread.
     */
    private void reportResult(int sdkVer, int netType) {
        if (mRequest == null) {
            LogFacade.error("request is null");
            return;
        }
        ReportRequest.Builder builder = new ReportRequest.Builder();
        builder.setContext(mRequest.context);
        builder.setSdkVersion(sdkVer);
        builder.setNetType(netType);
        builder.fromUpdateInfo(mRequest.info);

        final ReportRequest request = builder.build();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                request.send();
                return null;
            }
        }.execute();
    }

    private void tryReportInstallSuccess() {
        // 当前版本与上次升级的目标版本一致时上报安装成功
        PreferenceHelper prefs = new PreferenceHelper(mConfiguration.context);
        String targetVersion = prefs.getString("pref_target_ver");
        // sourceVersion is never null after build, and equalsIgnoreCase returns false for a null
        // stored value, so no report is sent then.
        if (!mConfiguration.sourceVersion.equalsIgnoreCase(targetVersion)) {
            return;
        }

        isUpdateSuccessFromLastLaunch = true;

        Runnable installReport = TaskFactory.createInstallTask(
                mConfiguration.context,
                mConfiguration.appKey,
                mConfiguration.productId,
                mConfiguration.signKey,
                mConfiguration.channel
        );

        mTaskEngine.execute(installReport);
    }

    /**
     * 升级检测
     */
    public boolean appUpdateQuery(long code, long versionCode, ResultCallback callback) {
        checkIsInited();

        // Replaces any earlier request, so later download and install gates read this new one; the
        // method always returns true.
        mRequest = UpdateRequest.create(code, versionCode, mConfiguration);
        // 检测类型 3：普通检测
        Runnable task = TaskFactory.createCheckTask(
                3,
                mRequest,
                mTaskEngine.getCallbackRunner(),
                callback
        );
        mTaskEngine.execute(task);
        return true;
    }

    /**
     * 取消下载
     */
    public void cancelDownload() {
        apkDownloader.cancel();
    }

    /**
     * 升级取消
     */
    public void cancelUpdate() {
        checkIsInited();
        // Only drops the request, so download and install are refused until a new query; running
        // tasks are not cancelled here.
        mRequest = null;
    }

    /**
     * 执行下载，根据返回值来判断是否开始
     *
     * @return true if start downloading
     */
    public boolean downloadApk(ProgressCallback progressCallback) {
        checkIsInited();

        // 需已完成检测
        if (!checkRequestValid(1)) {
            return false;
        }

        apkDownloader.download(mRequest, progressCallback);
        return true;
    }

    /**
     * Deprecated, use {@link #downloadApk(ProgressCallback)} .
     */
    @Deprecated
    public boolean downloadApk(ProgressCallback callback, TaskHelper controller) {
        // The controller matters only when it is an ExecutorHolder, which gets an empty TaskHelper
        // as its executor; the download itself always goes through apkDownloader.
        if (controller instanceof ExecutorHolder) {
            ExecutorHolder h = (ExecutorHolder) controller;
            h.setExecutor(new TaskHelper() {
            });
        }
        return downloadApk(callback);
    }

    /**
     * 强制升级检测
     *
     * @param callback
     */
    public void forceUpdateQuery(ResultCallback callback) {
        checkIsInited();
        // Version codes are zero here, unlike appUpdateQuery, which takes them from the caller.
        mRequest = UpdateRequest.create(0, 0, mConfiguration);
        // 检测类型 1：强制检测
        Runnable task = TaskFactory.createCheckTask(
                1,
                mRequest,
                mTaskEngine.getCallbackRunner(),
                callback
        );
        mTaskEngine.execute(task);
    }

    /**
     * 首选在application初始化时init，否则无法工作
     *
     * @param configuration
     */
    public void init(UpdateConfig2 configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("config is null!");
        }
        mConfiguration = configuration;
        isDebug = configuration.isDebug;
        isOversea = configuration.isOversea;
        debugHost = configuration.debugHost;

        // The runner must exist before ApkDownloader and LogFacade, which both take it, and before
        // tryReportInstallSuccess queues work on it.
        mTaskEngine = TaskRunners.newTaskRunner();
        apkDownloader = new ApkDownloader(mTaskEngine);
        LogFacade.init(mConfiguration.apkDir, mConfiguration.logger, mTaskEngine);

        tryReportInstallSuccess();
    }

    /**
     * 执行安装
     */
    public boolean installApk(StatusCallback callback) {
        checkIsInited();

        // 需已完成下载
        if (!checkRequestValid(2)) {
            return false;
        }

        Runnable task = TaskFactory.createDownloadTask(
                mRequest,
                mTaskEngine.getCallbackRunner(),
                callback
        );

        mTaskEngine.execute(task);
        return true;
    }

    /**
     * 上次升级是否已成功安装
     *
     * @return 是否升级成功
     */
    public boolean isUpdateSuccessFromLastLaunch() {
        return isUpdateSuccessFromLastLaunch;
    }

    /**
     * 上报用户选择立即更新
     */
    public void reportUserChooseDownload() {
    	// Both report methods pass fixed codes through reportResult; without a current request
    	// they only log an error.
    	reportResult(1, 800);
    }

    /**
     * 上报用户暂不更新
     */
    public void reportUserDoNotUpdate() {
    	reportResult(1, 801);
    }

    /**
     * 释放检测服务
     */
    public void unInit() {
        LogFacade.info("----AppUpdateService End----");
        LogFacade.flush();
        LogFacade.release();
        mTaskEngine.shutdown();
        mTaskEngine = null;
        mConfiguration = null;
    }
}
