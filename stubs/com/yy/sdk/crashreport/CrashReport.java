/*
 * Stand-in for the YY crash report SDK (com.yy.sdk.crashreport.CrashReport), which no registry
 * serves. It keeps the settings it is given and, once initialised, sees each uncaught crash and
 * hands it on to the handler that was installed before it. Nothing is sent anywhere.
 */
package com.yy.sdk.crashreport;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CrashReport {

    private static volatile CrashReportBuilder settings;
    private static final Map<String, String> extInfo = Collections.synchronizedMap(new LinkedHashMap<>());
    private static volatile long anrThresholdMillis = -1;
    private static volatile Throwable lastCrash;

    private CrashReport() {
    }

    public static synchronized void init(CrashReportBuilder builder) {
        if (settings == null) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                lastCrash = error;
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            });
        }
        settings = builder;
    }

    public static void addExtInfo(Map<String, String> info) {
        if (info != null) {
            extInfo.putAll(info);
        }
    }

    /** Keeps the ANR threshold: a main thread blocked longer than this counts as an ANR. */
    public static void startANRDetecting(Context context, long thresholdMillis) {
        anrThresholdMillis = thresholdMillis;
    }

    /** Keeps ANR detecting on, with the threshold set before (5 s when none was). */
    public static void startANRDetecting(Context context) {
        if (anrThresholdMillis < 0) {
            anrThresholdMillis = 5000;
        }
    }

    public static CrashReportBuilder getSettings() {
        return settings;
    }

    public static Map<String, String> getExtInfo() {
        return extInfo;
    }

    public static long getAnrThresholdMillis() {
        return anrThresholdMillis;
    }

    /** The last uncaught crash seen, or null. */
    public static Throwable getLastCrash() {
        return lastCrash;
    }

    /** The reporter's settings. */
    public static final class CrashReportBuilder {
        private Context context;
        private String appId;
        private String guid;
        private String crashUrl;
        private String anrUrl;
        private String feedbackUrl;
        private String dauUrl;

        public CrashReportBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public CrashReportBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public CrashReportBuilder setGUid(String guid) {
            this.guid = guid;
            return this;
        }

        public CrashReportBuilder setCrashUrl(String crashUrl) {
            this.crashUrl = crashUrl;
            return this;
        }

        public CrashReportBuilder setAnrUrl(String anrUrl) {
            this.anrUrl = anrUrl;
            return this;
        }

        public CrashReportBuilder setFeedbackUrl(String feedbackUrl) {
            this.feedbackUrl = feedbackUrl;
            return this;
        }

        public CrashReportBuilder setDauUrl(String dauUrl) {
            this.dauUrl = dauUrl;
            return this;
        }

        public Context getContext() {
            return context;
        }

        public String getAppId() {
            return appId;
        }

        public String getGUid() {
            return guid;
        }

        public String getCrashUrl() {
            return crashUrl;
        }

        public String getAnrUrl() {
            return anrUrl;
        }

        public String getFeedbackUrl() {
            return feedbackUrl;
        }

        public String getDauUrl() {
            return dauUrl;
        }
    }
}
