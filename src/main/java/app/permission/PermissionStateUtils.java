package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Hands a repaired permission back to the screen that runs the repair, and measures the status bar.
 */
public class PermissionStateUtils {

    /**
     * Brings {@code activityClass} back to the front with the repaired permission type in the
     * "fixtype" extra, which the screen forwards to its repair delegate's onNewIntent.
     */
    public static void saveState(Context context, Class activityClass, int permissionType) {
        if (context == null || activityClass == null) {
            return;
        }
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("fixtype", permissionType);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
