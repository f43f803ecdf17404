/*
 * Static logging front end that tags every message "HttpLog" and forwards it to KLog, checking
 * KLog's level before debug and verbose writes. One process-wide flag, set through
 * setVerboseLogEnable, decides whether v() writes at debug or at verbose level.
 */
package mt.util.http;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import tv.athena.klog.api.KLog;

public class HttpLog {

    private static final String TAG = "HttpLog";
    /**
     * Shared by all callers; when true, v() messages go out at debug level instead of verbose.
     */
    private static boolean verboseLogEnable;

    public static void d(String msg, Object... args) {
        if (!KLog.isLogLevelAboveDebug()) {
            KLog.debug(TAG, msg, args);
        }
    }

    public static void e(String msg, Object... args) {
        KLog.error(TAG, msg, args);
    }

    /**
     * Returns an empty string instead of throwing when pattern and arguments don't match, e.g.
     * "%d" with a String.
     */
    static String format(String format, Object... args) {
        try {
            return String.format(format, args);
        } catch (Exception e) {
            return "";
        }
    }

    public static void i(String msg, Object... args) {
        KLog.info(TAG, msg, args);
    }

    public static boolean isDebug() {
        return BasicConfig.getInstance().isDebuggable();
    }

    public static void setVerboseLogEnable(boolean enable) {
        verboseLogEnable = enable;
    }

    public static void v(String msg, Object... args) {
        if (verboseLogEnable) {
            if (!KLog.isLogLevelAboveDebug()) {
                KLog.debug(TAG, msg, args);
            }
        } else {
            if (!KLog.isLogLevelAboveVerbose()) {
                KLog.verbose(TAG, msg, args);
            }
        }
    }

    public static void e(Throwable tr, String format, Object... args) {
        // With no arguments the text is logged as is, so a literal '%' in it is never parsed.
        KLog.error(TAG, args.length == 0 ? format : String.format(format, args), tr);
    }

}
