/*
 * Singleton that builds retrying GET and ranged download tasks and runs them on the caller's
 * thread or on a shared executor. The enum is itself the retry executor for every task it builds,
 * so retries go to the same pool. initService must run before the async methods; the synchronous
 * ones work without it.
 */
package com.yy.yyappupdate.http;

import android.annotation.TargetApi;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Http service of engine, to download/get web resources.
 */
public enum HttpService implements RetryableRequest.RetryExecutor {

    INSTANCE;

    /**
     * Null before initService and after unInitService; while null, the async methods throw and
     * retries run inline.
     */
    private ExecutorService mExecutor;

    /**
     * 初始化http 服务
     * 如果参数 executor 为null时, 使用单线程的默认线程池
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void initService(ExecutorService executor) {
        if (executor != null) {
            mExecutor = executor;
        } else {
            // Default pool has one thread and an unbounded queue, so tasks run one at a time in
            // submission order.
            ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(
                    1, 1, 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                // Lets the idle thread exit after 60 seconds; this setter exists only from API 9.
                poolExecutor.allowCoreThreadTimeOut(true);
            }
            mExecutor = poolExecutor;
        }
    }

    /**
     * 释放 http 资源
     */
    public void unInitService() {
        if (mExecutor == null) {
            return;
        }
        // shutdown lets queued tasks finish but rejects new ones; a later initService installs a
        // fresh executor.
        mExecutor.shutdown();
        mExecutor = null;
    }

    public void download(String[] urls, String tmpFilePath, ResponseListener2 listener) {
        // Runs on the calling thread, but retries still go to the pool when one exists, so this
        // can return before they finish.
        new DownloadTask(urls, tmpFilePath, listener, this).run();
    }

    public void downloadAsync(String[] urls, String tmpFilePath, ResponseListener2 listener) {
        if (mExecutor == null) {
            throw new IllegalStateException("http service not init");
        }
        mExecutor.execute(new DownloadTask(urls, tmpFilePath, listener, this));
    }

    @Override
    public void executeRetryTask(Runnable task) {
        if (mExecutor == null) {
            task.run();
        } else {
            mExecutor.execute(task);
        }
    }

    public void get(String url, ResponseListener2 listener) {
        new RequestTask(url, listener, this).run();
    }

    public void get(String[] urls, ResponseListener2 listener) {
        new RequestTask(urls, listener, this).run();
    }

    public void getAsync(String[] backupUrl, ResponseListener2 listener) {
        if (mExecutor == null) {
            throw new IllegalStateException("http service not init");
        }
        mExecutor.execute(new RequestTask(backupUrl, listener, this));
    }

    public interface ResponseListener2 {

        void onResponse(int resCode, HttpResponse resp);

        /**
         * 你可能收到如下异常
         * SocketTimeoutException
         * UnknownHostException
         * SSLException 等
         *
         * @param msg 异常描述
         */
        void onError(String msg);

        interface HttpResponse {

            /**
             * 读取响应内容
             *
             * @return 响应输入流
             * @throws IOException
             */
            InputStream openStream() throws IOException;

            int getContentLength();
        }
    }


}
