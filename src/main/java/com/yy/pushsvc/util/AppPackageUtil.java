package com.yy.pushsvc.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;

public class AppPackageUtil {
    /** The vendor push service runs in the ":pushservice" process, where the SDK must not start. */
    public static boolean isGtServiceProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName != null && info.processName.endsWith(":pushservice");
            }
        }
        return false;
    }

    /** The JPush app key from the manifest meta-data "JPUSH_APPKEY", or null. */
    public static String getJiGuangAppKey(Context context) {
        return getMetaData(context, "JPUSH_APPKEY");
    }

    static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null && ai.metaData.get(key) != null) {
                return String.valueOf(ai.metaData.get(key));
            }
        } catch (Exception e) {
            PushLog.inst().log("AppPackageUtil.getMetaData " + key + " failed: " + e);
        }
        return null;
    }
}
