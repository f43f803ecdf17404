package com.yy.yyappupdate.http;

import com.yy.yyappupdate.log.LogFacade;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Arrays;

/**
 * HttpRequest with multi-retry machenism
 *
 */
abstract class RetryableRequest extends HttpRequest {

    /**
     * Decides where retry copies run; HttpService queues them or runs them inline.
     */
    interface RetryExecutor {

        void executeRetryTask(Runnable task);
    }

    private RetryExecutor retryExecutor;

    private HttpService.ResponseListener2 listener2;

    /**
     * if respond error , will auto retry other urls if not null(include first url)
     */
    private String[] backupUrls;
    private int backupIndex;

    /**
     * auto retry count , range[0,2], if retry the fail , this value eq 2.
     * default value 0.
     */
    private int retryCount;

    public RetryableRequest(String url,
                            HttpService.ResponseListener2 listener, RetryExecutor executor) {
        // RetryListener is installed here so a failure before configureConnection still reaches
        // it; configureConnection installs it again on every attempt.
        super(url, null);
        listener2 = listener;
        retryExecutor = executor;
        setListener(new RetryListener());
    }

    @Override
    void configureConnection(HttpURLConnection conn) throws IOException {
        // Replaced on every attempt so the listener is bound to this copy; a clone would otherwise
        // keep the original's RetryListener, retry count and URL.
        setListener(new RetryListener());
    }

    public RetryableRequest(String[] backupUrl,
                            HttpService.ResponseListener2 listener, RetryExecutor executor) {
        // backupUrl[0] is read first, so an empty array throws here.
        this(backupUrl[0], listener, executor);
        this.backupIndex = 0;
        this.backupUrls = backupUrl;
    }

    private int nextIndex(int index, int length) {
        // Wraps to 0 after the last index: with 3 URLs, 0, 1, 2, 0.
        return ((index + 1) == length) ? 0 : (index + 1);
    }

    /**
     * Change url to other backup url
     */
    void useNextBackupUrl(RetryableRequest copy) {
        if (null == copy.backupUrls) { // no backup url , default retry current url
            return;
        }

        int length = copy.backupUrls.length;
        int curIdx = copy.backupIndex;
        // change to next url , loop if last
        curIdx = nextIndex(curIdx, length);
        copy.backupIndex = curIdx;
        copy.url = copy.backupUrls[curIdx];
    }

    /**
     * @return true : 已经提交重试任务,直接返回，等待这次retrying
     * false: 表示不能retry, 执行失败回调
     */
    boolean retry() {
        // At most two retries, so three attempts in total; without an executor the first failure
        // is final.
        if (retryCount >= 2 || null == retryExecutor) {
            LogFacade.error("stop retry http connect, this=" + toString());
            return false;
        }

        // The copy shares backupUrls and listener2; only its url, backupIndex and retryCount
        // change, leaving this request as it was.
        RetryableRequest copy = (RetryableRequest) clone();
        if (null == copy) {
            return false;
        }
        useNextBackupUrl(copy);
        copy.retryCount++;
        copy.setListener(copy.new RetryListener());
        retryExecutor.executeRetryTask(copy);
        return true;
    }

    private class RetryListener implements HttpService.ResponseListener2 {

        private boolean isSuccessCode(int resCode) {
            // Any 2xx is success, e.g. 200 and 206 pass while 404 or -1 retry.
            return (resCode / 100) == 2; // 2xx
        }

        @Override
        public void onResponse(int resCode, HttpService.ResponseListener2.HttpResponse resp) {
            boolean needRetry = !isSuccessCode(resCode);
            if (needRetry) {
                LogFacade.error("need retry resCode=" + resCode + " this=" + RetryableRequest.this.toString());
                if (retry()) {
                    return;
                }
            }
            // Reached on success or once retries are exhausted; the last non-2xx response is then
            // delivered as is.
            if (null != listener2) {
                listener2.onResponse(resCode, resp);
            }
        }

        @Override
        public void onError(String msg) {
            // An error always tries a retry first; onError reaches the caller only when none is
            // left.
            if (!retry() && null != listener2) {
                listener2.onError(msg);
            }
        }
    }

    @Override
    public String toString() {
        return super.toString()
                + " mRetryCount=" + retryCount
                + " mBackupUrls=" + Arrays.toString(backupUrls);
    }
}
