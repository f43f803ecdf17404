package mt.playbilling.util;

import tv.athena.klog.api.KLog2;

/** Billing log lines, written through KLog2. */
public final class Loger {
    private Loger() {}

    public static void d(String tag, String msg) { KLog2.debug(tag, msg); }

    public static void i(String tag, String msg) { KLog2.info(tag, msg); }

    public static void w(String tag, String msg) { KLog2.warn(tag, msg); }

    public static void e(String tag, String msg) { KLog2.error(tag, msg); }
}
