/*
 * Retrying request over a list of URLs that asks the server to resume from the end of a temporary
 * file. The range is recomputed on every attempt, so a retry resumes from whatever is already on
 * disk.
 */
package com.yy.yyappupdate.http;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 *
 * Base download task
 */
public class DownloadTask extends RequestTask {

    private String tmpFilePath;

    public DownloadTask(String[] urls, String tmpFilePath,
                        HttpService.ResponseListener2 listener, RetryableRequest.RetryExecutor executor) {
        super(urls, listener, executor);
        this.tmpFilePath = tmpFilePath;
    }

    @Override
    void configureConnection(HttpURLConnection conn) throws IOException {
        super.configureConnection(conn);

        // File.length() returns 0 when the file does not exist, so a fresh download asks for
        // "bytes=0-", the whole body.
        File f = new File(tmpFilePath);
        long length = f.length();
        // RANGE=bytes=length-
        conn.addRequestProperty("RANGE", String.format("bytes=%d-", length));
    }

    @Override
    public String toString() {
        return super.toString()
                + " mTmpFilePath=" + tmpFilePath;
    }

}
