/*
 * Concrete retrying GET with no extra connection setup, built from one URL or from a list of
 * backup URLs that retries rotate through.
 */
package com.yy.yyappupdate.http;

/**
 * Base request task
 */
public class RequestTask extends RetryableRequest {

    public RequestTask(String url,
                       HttpService.ResponseListener2 listener, RetryExecutor executor) {
        super(url, listener, executor);
    }

    public RequestTask(String[] backupUrl,
                       HttpService.ResponseListener2 listener, RetryExecutor executor) {
        super(backupUrl, listener, executor);
    }

}
