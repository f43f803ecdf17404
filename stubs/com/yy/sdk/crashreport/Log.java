/*
 * Stand-in for the YY crash report SDK's log (com.yy.sdk.crashreport.Log), which no registry
 * serves. It writes through android.util.Log.
 */
package com.yy.sdk.crashreport;

public final class Log {

    private Log() {
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
