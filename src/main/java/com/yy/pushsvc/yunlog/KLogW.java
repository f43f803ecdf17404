package com.yy.pushsvc.yunlog;

import tv.athena.klog.api.KLog2;

/** SDK events sent to the app's log (the cloud log), unless switched off. */
public class KLogW {
    private static volatile boolean yunlogOpen = true;

    public static void setYunlogOpen(boolean isOpen) {
        yunlogOpen = isOpen;
    }

    public static void i(String tag, String msg) {
        if (yunlogOpen) {
            KLog2.i(tag, msg == null ? "" : msg);
        }
    }
}
