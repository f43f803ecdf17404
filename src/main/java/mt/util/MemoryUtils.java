/*
 * Reads device memory figures from ActivityManager and the Java runtime and classifies a device as
 * low on memory by two separate rules. isLowRamDevice uses the platform low-RAM flag, the large
 * heap class and a free-to-total ratio. judgeLowRamDevice compares total and available memory with
 * fixed thresholds. isLowRamDeviceByCache keeps judgeLowRamDevice's answer in static fields and
 * reuses it for one minute, while the log methods only write figures in megabytes.
 */
package mt.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import tv.athena.klog.api.KLog;

import tv.athena.klog.api.KLog;

public class MemoryUtils {

    /**
     * G is binary (2^30 bytes) while MM and GG are decimal, so thresholds built from them use
     * different bases.
     */
    public static final long G = 1 << 30;
    private static final long MM = 1000000;
    private static final long GG = 1000 * 1000 * 1000;
    private static final String TAG = "MemoryUtils";

    // 单位：GG
    private static final long totalMemory = 2;

    // 单位：MM
    private static final long availableMemory = 500;

    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // 当前系统的可用内存
        return mi.availMem;
    }

    public static long getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.totalMem;
    }

    public static boolean isLowRamDevice(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mem = null;
        // Below Lollipop this block is skipped and the method always answers true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            KLog.info(TAG, "largeMemoryClass: %d, isLowRamDevice: %s", activityManager.getLargeMemoryClass(),
                    activityManager.isLowRamDevice());
            // Only a device not flagged as low-RAM and with a large heap class of at least 512 MB
            // gets a closer look; any other device counts as low.
            if (!activityManager.isLowRamDevice() && activityManager.getLargeMemoryClass() >= 512) {
                mem = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(mem);
                if (mem.totalMem < G) {
                    return true;
                } else {
                    // Example: 4 GiB total and 1 GiB available gives a ratio of 0.25, under 0.3,
                    // so the device counts as low.
                    return ((double) mem.availMem) * 1.0 / ((double) mem.totalMem) < 0.3;
                }
            } else {
                return true;
            }
        }
        return true;
    }

    private static final long ONE_MINUTE = 60 * 1000;

    /**
     * Starting one minute in the past makes the first elapsed-time check come out at least a
     * minute, so the first call always queries the system.
     */
    private static long lastJudgeLowRamTime = -ONE_MINUTE;
    private static boolean isLowMemory;

    /**
     * 对judgeLowRamDevice结果的缓存，一分钟内有效
     */
    public static boolean isLowRamDeviceByCache(Context context) {
        if ((System.currentTimeMillis() - lastJudgeLowRamTime) < ONE_MINUTE) {
            KLog.debug(TAG, "get from cache");
            return isLowMemory;
        }
        KLog.debug(TAG, "get from system");
        // The timestamp is taken after the query, so the one-minute window counts from when the
        // fresh result was stored.
        isLowMemory = judgeLowRamDevice(context);
        lastJudgeLowRamTime = System.currentTimeMillis();
        return isLowMemory;
    }

    public static boolean judgeLowRamDevice(Context context) {

        boolean isLowRam = true;

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // 只要当 总内存 和总可用内存 均不小于参数时为非低内存
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Before KitKat no measurement is made and the device is always treated as low on
            // memory.
            isLowRam = true;
        } else {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            KLog.info(TAG, "test value total: %d, availMemory: %d", totalMemory, availableMemory);
            // Thresholds are 2 * GG = 2,000,000,000 bytes total and 500 * MM = 500,000,000 bytes
            // available; 3e9 total with 4e8 available fails the second test and counts as low.
            if (memoryInfo.totalMem >= totalMemory * GG && memoryInfo.availMem >= availableMemory * MM) {
                isLowRam = false;
            } else {
                isLowRam = true;
            }
        }
        return isLowRam;
    }

    public static void logJavaHeapMemory() {
        final Runtime runtime = Runtime.getRuntime();
        // Integer division truncates to whole megabytes; runtime.totalMemory is the heap currently
        // reserved and is logged as total.
        final long usageSize = runtime.totalMemory() / 1024 / 1024;
        final long maxSize = runtime.maxMemory() / 1024 / 1024;
        final long freeSize = runtime.freeMemory() / 1024 / 1024;

        KLog.info(TAG, "max:%dM, total:%dM, free:%dM", maxSize, usageSize, freeSize);
    }

    public static void logSystemMemory(Context context) {
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        KLog.info(TAG, "avail mem:%dM, is low memory:%b, total mem:%dM, threshold:%dM", mi.availMem / 1024 / 1024, mi
                .lowMemory, mi.totalMem / 1024 / 1024, mi.threshold / 1024 / 1024);
    }
}
