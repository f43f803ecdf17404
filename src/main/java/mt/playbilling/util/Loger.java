package mt.playbilling.util;

import tv.athena.klog.api.KLog;

/** Billing log lines, written through KLog. */
public final class Loger {
    private Loger() {}

    public static void d(String tag, String msg) { KLog.debug(tag, msg); }

    public static void i(String tag, String msg) { KLog.info(tag, msg); }

    public static void w(String tag, String msg) { KLog.warn(tag, msg); }

    public static void e(String tag, String msg) { KLog.error(tag, msg); }
}
