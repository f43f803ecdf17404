package tv.athena.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/** The name of the current process. */
public final class ProcessUtil {
    private ProcessUtil() {
    }

    public static String getMyProcessName() {
        Context context = AppContext.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
