package com.yy.pushsvc.util;

import com.yy.pushsvc.simplify.AppPushInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP calls to the push server. In the test environment the request goes to the test address set
 * through YYPush.setPushTestEnvIp (host[:port], plain http), keeping the URL's path.
 */
public class PushHttpUtil {

    public static class PushHttpResp {
        public int statusCode;
        public String reason;
        public String result;
    }

    public static PushHttpResp postModle(String url, String json, boolean isTest) throws IOException {
        return request(toEnvUrl(url, isTest), json);
    }

    public static PushHttpResp getTemplateJson(String url, boolean isTest) throws IOException {
        return request(toEnvUrl(url, isTest), null);
    }

    private static String toEnvUrl(String url, boolean isTest) {
        String testIp = AppPushInfo.getPushTestEnvIp();
        if (!isTest || testIp == null || testIp.isEmpty()) {
            return url;
        }
        URL u;
        try {
            u = new URL(url);
        } catch (IOException e) {
            return url;
        }
        String file = u.getFile();
        return "http://" + testIp + (file.isEmpty() ? "/" : file);
    }

    private static PushHttpResp request(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            PushHttpResp resp = new PushHttpResp();
            resp.statusCode = conn.getResponseCode();
            resp.reason = conn.getResponseMessage();
            InputStream in = resp.statusCode < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) {
                try (InputStream is = in) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = is.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    resp.result = out.toString("UTF-8");
                }
            }
            return resp;
        } finally {
            conn.disconnect();
        }
    }
}
