/*
 * Performs one blocking HTTP connection on the calling thread and hands the outcome to a listener.
 * run opens the URL with fixed timeouts and lets the subclass hook configureConnection adjust the
 * request. It then reports the status code with a stream view of the connection, or reports any
 * exception as a message. clone makes a shallow copy, so a retry can rerun the request with
 * another url or listener.
 */
package com.yy.yyappupdate.http;

import android.os.Build;

import com.yy.yyappupdate.log.LogFacade;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base http request
 *
 * Abstract sync running conn
 */
abstract class HttpRequest implements Runnable, Cloneable {

    /**
     * Package-private so retry logic can point a clone at another URL before it runs.
     */
    String url;

    private HttpService.ResponseListener2 listener;

    public HttpRequest(String url, HttpService.ResponseListener2 listener) {
        this.url = url;
        this.listener = listener;
    }

    /**
     * clone 浅克隆url, listener
     */
    @Override
    protected HttpRequest clone() {
        try {
            return (HttpRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    void setListener(HttpService.ResponseListener2 listener) {
        this.listener = listener;
    }

    abstract void configureConnection(HttpURLConnection conn) throws IOException;

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            URL downUrl = new URL(url);
            conn = (HttpURLConnection) downUrl.openConnection();
            conn.setConnectTimeout(60 * 1000);
            // A stalled transfer fails once no data arrives within the same period as the connect
            // timeout.
            conn.setReadTimeout(60 * 1000);
            // Above API 13, persistent connections are turned off so each request uses its own
            // socket.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
                conn.setRequestProperty("Connection", "close");
            }
            // increase retry ; different in DOWNLOAD
            configureConnection(conn);

            if (null != listener) {
                int responseCode = conn.getResponseCode();
                HttpService.ResponseListener2.HttpResponse resp = new HttpUrlResponse(conn);
                // The response reads from the live connection, so its stream must be consumed
                // inside onResponse; the finally block disconnects as soon as the listener
                // returns.
                listener.onResponse(responseCode, resp);
            }
        } catch (Exception e) {
            // Any failure lands here, including a malformed URL, a timeout, or an exception thrown
            // by the listener's own onResponse.
            LogFacade.error("Connected Error! Exception:" + e.toString());
            if (null != listener) {
                listener.onError(e.toString());
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static class HttpUrlResponse implements HttpService.ResponseListener2.HttpResponse {

        private HttpURLConnection connection;

        public HttpUrlResponse(HttpURLConnection connection) {
            this.connection = connection;
        }

        @Override
        public InputStream openStream() throws IOException {
            return connection.getInputStream();
        }

        @Override
        public int getContentLength() {
            return connection.getContentLength();
        }
    }

    @Override
    public String toString() {
        return "url=" + url;
    }
}
