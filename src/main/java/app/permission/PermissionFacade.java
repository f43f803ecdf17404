/*
 * Single entry point that routes permission queries to AccessibilityHelper, OverlayPermission and
 * UsageStatsPermission, and maps their answers onto integer status codes.
 */
package app.permission;

import android.content.Context;
import android.os.Build;

public class PermissionFacade {
    public PermissionFacade() {
    }

    public static boolean isAccessibilityOn(Context context) {
        return AccessibilityHelper.isAccessibilityEnabled(context);
    }

    public static boolean isOverlayAllowed(Context context) {
        return OverlayPermission.hasOverlayPermission(context);
    }

    /**
     * Types 1 (overlay), 10 (usage stats) and 12 (accessibility) yield 3 when granted and 2
     * otherwise; any other type returns the passed-in permissionStatus unchanged.
     */
    public static int getPermissionStatus(Context context, int permssionType, int permissionStatus) {
        switch(permssionType) {
            case 1:
                permissionStatus = isOverlayAllowed(context)?3:2;
                break;
            case 10:
                permissionStatus = isUsageStatsAllowed(context)?3:2;
                break;
            case 12:
                permissionStatus = isAccessibilityOn(context)?3:2;
        }

        return permissionStatus;
    }

    public static boolean isUsageStatsAllowed(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP?UsageStatsPermission.hasUsageStatsAccess(context):true;
    }
}
