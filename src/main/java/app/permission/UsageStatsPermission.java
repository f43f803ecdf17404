/*
 * Decides whether the app holds usage-stats access on Lollipop and later, and treats older
 * releases as granted. It queries UsageStatsManager first and consults AppOpsManager only when
 * that query returns entries.
 */
package app.permission;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

import java.util.List;

public class UsageStatsPermission {
    public UsageStatsPermission() {
    }

    private static Boolean isBelowLollipop() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Any Throwable during the query or the op check is caught and reported as no access.
     */
    public static boolean hasUsageStatsAccess(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        } else {
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

            if (isBelowLollipop()) {
                return false;
            } else {
                try {
                    long now = System.currentTimeMillis();
                    // Wall-clock time minus uptime approximates the moment of boot, so the query
                    // covers the time since boot: now 1,000,000 ms with uptime 300,000 ms gives a
                    // begin time of 700,000.
                    long beginTime = now - SystemClock.uptimeMillis();
                    List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, beginTime, now);
                    // A null or empty stats list counts as no access before the op mode is even
                    // checked, so a device with no recorded usage since boot reports false.
                    if (stats != null && stats.size() != 0) {
                        int mode = appOpsManager.checkOp(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
                        // MODE_DEFAULT defers to the PACKAGE_USAGE_STATS permission check;
                        // MODE_ALLOWED alone grants; any other mode denies.
                        if (mode == AppOpsManager.MODE_DEFAULT) {
                            if (context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED) {
                                return true;
                            }
                        } else if (mode == AppOpsManager.MODE_ALLOWED) {
                            return true;
                        }

                        return false;
                    } else {
                        return false;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
    }
}
