package com.yy.pushsvc.yunlog;

import tv.athena.klog.api.KLog;

/** SDK events sent to the app's log (the cloud log), unless switched off. */
public class KLogW {
    private static volatile boolean yunlogOpen = true;

    public static void setYunlogOpen(boolean isOpen) {
        yunlogOpen = isOpen;
    }

    public static void i(String tag, String msg) {
        if (yunlogOpen) {
            KLog.i(tag, msg == null ? "" : msg);
        }
    }
}
