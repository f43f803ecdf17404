/*
 * OkHttp interceptor that adds fixed client and device headers to every request and appends
 * missing common query parameters, including an encrypted device id. Version name and code are
 * read once per interceptor instance, so BasicConfig must be initialised before construction,
 * while most other values are read on each request. The hdid query value is encrypted and
 * URL-encoded once and then cached.
 */
package com.dorvarex.lanvivan.bratadex.http;

import android.text.TextUtils;
import android.util.Log;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import com.dorvarex.lanvivan.bratadex.hiido.report.HiidoReporter;
import com.dorvarex.lanvivan.bratadex.utils.DeviceUtils;
import com.dorvarex.lanvivan.bratadex.utils.Logger;
import com.dorvarex.lanvivan.bratadex.utils.RsaEncryptor;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import tv.athena.util.NetworkUtils;
import tv.athena.util.ContextUtils;

public class BaseHeaderParamsInterceptor implements Interceptor {

    private String appVersion;
    private String versionCode;
    private String encodedHdid = "";

    {
        // A null version name, or one with control or non-ASCII characters, becomes "0.0.0" for
        // the query parameters.
        appVersion = ContextUtils.of(BasicConfig.getInstance().getAppContext()).getVersionName();
        if (!isPrintableAscii(appVersion)) {
            appVersion = "0.0.0";
        }
        versionCode = String.valueOf(ContextUtils.of(BasicConfig.getInstance().getAppContext()).getVersionCode());
    }

    private boolean isPrintableAscii(String string) {
        if (string == null) {
            return false;
        }
        for (int i = 0, length = string.length(); i < length; i++) {
            char c = string.charAt(i);
            // Allows tab and 0x20 to 0x7e; any other control character or anything beyond ASCII,
            // such as an accented letter, fails.
            if (c <= 0x1f && c != '\t' || c >= 0x7f) {
                return false;
            }
        }
        return true;
    }

    private String generateTraceId() {
        long time = System.currentTimeMillis();
        Random random = new Random();
        // nextInt gives 0 to 89999999, so the suffix runs from 1000 to 90000999 and the id's
        // length is not fixed.
        int num = random.nextInt(90000000) + 1000;
        return "" + time + num;
    }

    private String getEncodedHdid() {
        // Empty means not yet computed or the last attempt failed, so a failure is retried on the
        // next request, and an empty hdid is sent in the meantime.
        if (TextUtils.isEmpty(encodedHdid)) {
            try {
                // Encrypted and then URL-encoded here, which is why intercept adds it with
                // addEncodedQueryParameter.
                encodedHdid = URLEncoder.encode(RsaEncryptor.encrypt(HiidoReporter.INSTANCE.getHiidoId()), "utf-8");
            } catch (Exception e) {
                Logger.instance.info("BaseHeaderParamsInterceptor", "getEncHdid occurs exception " + Log.getStackTraceString(e));
            }
        }

        return encodedHdid;
    }

    /**
     * 获取时区的时差，东一区返回1，无时差返回0，西五区返回负5
     */
    private int getTimeZoneOffsetHours() {
        // Only ZONE_OFFSET is used, so daylight saving is ignored. Division truncates toward zero,
        // so UTC+5:30 gives 5.
        Calendar rightNow = Calendar.getInstance();

        int offset = rightNow.get(Calendar.ZONE_OFFSET);
        // Milliseconds to hours: an offset of 28800000 gives 8.
        return offset / 3600000;

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();

        requestBuilder.method(original.method(), original.body());

        //// 添加header
        requestBuilder.addHeader("compAppid", "LanviVan-android");
        requestBuilder.addHeader("stype", "1");
        requestBuilder.addHeader("country", DeviceUtils.getCountry2());
        requestBuilder.addHeader("lang", DeviceUtils.getLanguage2());
        requestBuilder.addHeader("platform", "3");
        requestBuilder.addHeader("version", ContextUtils.of(BasicConfig.getInstance().getAppContext()).getVersionName());
        requestBuilder.addHeader("versionCode", "" + ContextUtils.of(BasicConfig.getInstance().getAppContext()).getVersionCode());
        requestBuilder.addHeader("model", DeviceUtils.getModel());
        requestBuilder.addHeader("os", "Android");
        requestBuilder.addHeader("osVersion", DeviceUtils.getOsVersion());
        requestBuilder.addHeader("netType", NetworkUtils.getNetworkType(BasicConfig.getInstance().getAppContext()));
        // The header carries the raw id; only the query parameter uses the encrypted form.
        requestBuilder.addHeader("hdid", HiidoReporter.INSTANCE.getHiidoId());
        requestBuilder.addHeader("brand", DeviceUtils.getBrand());
        requestBuilder.addHeader("traceId", generateTraceId());
        requestBuilder.addHeader("timeZone",String.valueOf(getTimeZoneOffsetHours()));

        // 补充url中缺少的公共参数，hdid总是替换为加密后的值
        String url = original.url().toString();
        // TreeMap orders the keys, so parameters are appended alphabetically, for example
        // clientVer, country, hdid, lang, version.
        Map<String, String> queryStrs = new TreeMap<>();

        // This is a plain substring test on the whole URL: if the URL already has version with
        // another value, a second version parameter is added.
        if (!url.contains("version=" + appVersion)) {
            queryStrs.put("version", appVersion);
        }

        if (!url.contains("clientVer=" + versionCode)) {
            queryStrs.put("clientVer", versionCode);
        }

        if (!url.contains("lang=" + DeviceUtils.getLanguage2())) {
            queryStrs.put("lang", DeviceUtils.getLanguage2());
        }

        if (!url.contains("country=" + DeviceUtils.getCountry2())) {
            queryStrs.put("country", DeviceUtils.getCountry2());
        }

        queryStrs.put("hdid", getEncodedHdid());

        HttpUrl.Builder httpBuilder = original.url().newBuilder();
        // Any incoming hdid is dropped so that the single encrypted value added below replaces it.
        HttpUrl.Builder httpUrlBuilder = httpBuilder.removeAllQueryParameters("hdid");

        if (!queryStrs.isEmpty()) {
            for (Map.Entry<String, String> entry : queryStrs.entrySet()) {
                if ("hdid".equals(entry.getKey())) {
                    httpUrlBuilder.addEncodedQueryParameter(entry.getKey(), entry.getValue());
                } else {
                    httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }

        requestBuilder.url(httpUrlBuilder.build());

        return chain.proceed(requestBuilder.build());
    }
}
