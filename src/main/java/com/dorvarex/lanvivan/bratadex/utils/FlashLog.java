/*
 * Thin wrappers over KLog that tag every line with one fixed app tag and prefix the caller's tag
 * to the message. The error, info, verbose and warning levels apply the args to the message before
 * logging, while debug passes message and args to KLog separately.
 */
package com.dorvarex.lanvivan.bratadex.utils;

import tv.athena.klog.api.KLog;

public class FlashLog {
    private static String formatMessage(String format, Object... args) {
        try {
            // With no args the message is returned as is, so a literal percent sign does not need
            // escaping.
            return (args == null || args.length == 0) ? format : String.format(format, args);
        } catch (Exception e) {
            e.printStackTrace();
            return format;
        }
    }

    /**
     * Unlike the other levels, debug hands args to KLog unformatted.
     */
    public static void logDebug(String tag, String message, Object... args) {
        logDebugWithThrowable(tag, message, null, args);
    }

    public static void logDebugWithThrowable(String tag, String message, Throwable throwable, Object... args) {
        KLog.d("LanviVan", tag + ": " + message, throwable, args);
    }

    public static void logError(String tag, String message, Object... args) {
        KLog.e("LanviVan", tag + ": " + formatMessage(message, args));
    }

    public static void logInfo(String tag, String message, Object... args) {
        KLog.i("LanviVan", tag + ": " + formatMessage(message, args));
    }

    public static void logVerbose(String tag, String message, Object... args) {
        KLog.v("LanviVan", tag + ": " + formatMessage(message, args));
    }

    public static void logWarning(String tag, String message, Object... args) {
        KLog.w("LanviVan", tag + ": " + formatMessage(message, args));
    }
}
