package com.yy.pushsvc.util;

/** Process-wide facts the SDK keeps: the log path in use. */
public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();
    private volatile String logPath;

    public static AppInfo instance() {
        return INSTANCE;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }
}
