/*
 * Wraps Android runtime permission checks and requests so callers get one boolean. True means the
 * permission is already usable; false means it is missing or a request dialog has been started.
 * Below Android M, the check and request methods answer true without asking, since permissions are
 * granted at install. Answers to requests arrive later through onRequestPermissionsResult, which
 * sdPermissionGranted helps read. startInstalledAppDetailsActivity opens the app's system settings
 * page for granting by hand.
 */
package mt.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

public class PermissionCheckUtil {
    public static final int REQUEST_CODE_SD_PERMISSION = 10087;

    public static boolean checkHadPermission(Context context, String permission) {
        // A null or empty permission name counts as granted.
        if (TextUtils.isEmpty(permission)) {
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Requests storage write access only when it is not yet granted; false means the dialog was
     * launched and the user's answer will arrive later.
     */
    public static boolean checkSdPermission(Activity context, int requestCode) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                result = false;
            }
        }
        return result;
    }

    public static boolean checkSelfPermission(Context context, String permissionName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        int ret;
        // For apps targeting below M, PermissionChecker also consults app ops, which is where a
        // user's revocation shows up for such apps.
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            ret = context.checkSelfPermission(permissionName);
        } else {
            ret = PermissionChecker.checkSelfPermission(context, permissionName);
        }
        return ret == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean requestPermission(Activity activity, String permission, int requestCode) {
        boolean ret = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ret = false;
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
        return ret;
    }

    public static boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Unlike requestPermission, this asks for every listed permission without checking
            // which are already granted, so on M and above it always returns false.
            result = false;
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
        return result;
    }

    public static boolean sdPermissionGranted(boolean result, String[] permissions, int[] grantResults) {
        // Only the first grant result is read, so for a multi-permission request this reflects
        // just the first entry; result lets the caller fold in an earlier outcome.
        return result && grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean shouldShowSdPermissionRationale(Context context) {
        // context must be an Activity, otherwise the cast throws ClassCastException.
        return ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void startInstalledAppDetailsActivity(Activity context) {
        if (context == null) {
            return;
        }
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setData(Uri.parse("package:" + context.getPackageName()));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NO_HISTORY drops the settings screen from the back stack once the user leaves it, and
        // EXCLUDE_FROM_RECENTS keeps it out of the recents list.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(i);
    }

    public static boolean checkSdPermission(Activity activity, Fragment fragment, int requestCode) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The request goes through the fragment so the answer reaches the fragment's
                // onRequestPermissionsResult; the activity is only used for the grant check.
                fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                result = false;
            }
        }
        return result;
    }
}
