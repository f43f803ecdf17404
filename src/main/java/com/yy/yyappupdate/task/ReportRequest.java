/*
 * Builds and sends a report GET to the report URL. Builder collects string fields, usually copied
 * from UpdateConfig by fromUpdateInfo; build fills a default app id and freezes the fields into
 * the request, and send maps each field to a query parameter, adding a fresh timestamp, a
 * signature and device details. send passes no listener, so the response is never read.
 */
package com.yy.yyappupdate.task;

import android.content.Context;
import android.os.Build;

import com.yy.yyappupdate.UpdateConfig;
import com.yy.yyappupdate.http.HttpUtils;
import com.yy.yyappupdate.http.QueryBuilder;
import com.yy.yyappupdate.util.UpdateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ReportRequest {
    private final String appId;
    private final String sdkVersion;
    private final String channel;
    private final String productKey;
    private final String userId;
    private final String sessionId;
    private final String platform;
    private final String extra;
    private final String netType;
    private final String buildTime;
    /**
     * Holds serverInfo.cn when filled by fromUpdateInfo; it is sent as cn, separate from the
     * computed n signature.
     */
    private final String signature;
    private final String locale;
    private final String userInfo;

    public ReportRequest(Builder builder) {
        appId = builder.appId;
        sdkVersion = builder.sdkVersion;
        channel = builder.channel;
        productKey = builder.productKey;
        userId = builder.userId;
        sessionId = builder.sessionId;
        platform = builder.platform;
        extra = builder.extra;
        netType = builder.netType;
        buildTime = builder.buildTime;
        signature = builder.signature;
        locale = builder.locale;
        Context context = builder.context;
        userInfo = builder.userInfo;
    }

    public void send() {
        String mm = "";
        String mb = "";
        QueryBuilder builder = new QueryBuilder();
        builder.prepend(UpdateUtils.getReportUrl());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String time = format.format(new Date());
        try {
            mm = Build.MODEL;
            mb = Build.MANUFACTURER;
        } catch (Exception ignored) {
        }
        // After fromUpdateInfo, buildTime holds pid, channel holds version and locale holds
        // signKey, so this signs the same four inputs, in the same order, as the check request,
        // over a new timestamp.
        String signature = UpdateUtils.buildSignature(buildTime, channel, time, locale);
        builder.withR(appId);
        builder.withN(signature);
        // platform goes out as guid; setTime also writes platform.
        builder.withGuid(platform);
        builder.withS(sdkVersion);
        builder.withSv(channel);
        builder.withTv(productKey);
        builder.withUid(userId);
        builder.withYid(sessionId);
        // extra holds the scene code set by TaskFactory.createCheckTask, so a failure report
        // carries the same f as the failed check.
        builder.withF(extra);
        builder.withScode(netType);
        builder.withPid(buildTime);
        builder.withT(time);
        builder.withUinfoMc(userInfo);
        builder.withCn(this.signature);
        builder.withUinfoMb(mb);
        builder.withUinfoMm(mm);
        builder.withUinfoOv(Build.VERSION.RELEASE);
        HttpUtils.get(builder.build(), null);
    }

    public static class Builder {
        private Context context;
        private String userId;
        private String sessionId;
        private String sdkVersion;
        private String channel;
        private String appId;
        private String platform;
        private String extra;
        private String netType;
        private String buildTime;
        private String signature;
        private String locale;
        private String productKey;
        private String userInfo;

        /**
         * Only appId gets a default; other unset fields stay null.
         */
        private void fillDefaults() {
            if (appId == null) {
                appId = "999998";
            }
        }

        public Builder setSdkVersion(int sdkVersion) {
            this.sdkVersion = Integer.toString(sdkVersion);
            return this;
        }

        public Builder setProductKey(String productKey) {
            this.productKey = productKey;
            return this;
        }

        public ReportRequest build() {
            fillDefaults();
            return new ReportRequest(this);
        }

        public Builder setContext(Context ctx) {
            context = ctx;
            return this;
        }

        public Builder setSignature(String sign) {
            signature = sign;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Stores the value in platform, which send emits as guid.
         */
        public Builder setTime(String time) {
            this.platform = time;
            return this;
        }

        /**
         * Overwrites every field it copies, so setters called earlier for those fields are lost;
         * call setters after it to override. userId and sessionId are copied only when nonzero, so
         * a zero keeps any earlier value. Context, sdk version and net type are left untouched.
         */
        public Builder fromUpdateInfo(UpdateConfig updateInfo) {
            UpdateConfig.ServerInfo serverInfo = updateInfo.serverInfo;
            this.signature = serverInfo.cn;
            this.platform = serverInfo.platform;
            this.buildTime = serverInfo.pid;
            this.channel = serverInfo.version;
            this.locale = serverInfo.signKey;
            // A null appId here is later replaced by the fillDefaults default.
            this.appId = updateInfo.appId;
            this.productKey = updateInfo.productKey;
            this.userInfo = serverInfo.uinfoMc;
            this.extra = updateInfo.extra;
            if (updateInfo.userId != 0) {
                this.userId = Long.toString(updateInfo.userId);
            }
            if (updateInfo.sessionId != 0) {
                this.sessionId = Long.toString(updateInfo.sessionId);
            }
            return this;
        }

        /**
         * The nonce is stored as buildTime, sent as pid and used as the first signature input.
         */
        public Builder setNonce(String nonce) {
            buildTime = nonce;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setNetType(int netType) {
            this.netType = Integer.toString(netType);
            return this;
        }

        /**
         * Used as the fourth buildSignature input in send, the slot that holds signKey after
         * fromUpdateInfo; it is not sent as a parameter itself.
         */
        public Builder setLocale(String locale) {
            this.locale = locale;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }
    }
}
