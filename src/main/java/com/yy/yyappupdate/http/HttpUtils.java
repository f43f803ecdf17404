/*
 * Static shortcuts running blocking downloads and GETs through the HttpService singleton.
 */
package com.yy.yyappupdate.http;

public final class HttpUtils {

    /**
     * outputDir is passed on as the temporary file path that sets the resume offset.
     */
    public static void download(String[] urls, String outputDir,
                                HttpService.ResponseListener2 listener) {
        HttpService.INSTANCE.download(urls, outputDir, listener);
    }

    public static void get(String url, HttpService.ResponseListener2 listener) {
        HttpService.INSTANCE.get(url, listener);
    }

    public static void get(String[] urls, HttpService.ResponseListener2 listener) {
        HttpService.INSTANCE.get(urls, listener);
    }
}
