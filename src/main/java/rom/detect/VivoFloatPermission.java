/*
 * Reads the floating-window permission state of the current app on vivo devices. The result is an
 * int status; on the canDrawOverlays path, 0 means granted and 1 means not. getFloatWindowStatus
 * tries the overlay API on two listed models at API 23 or above, then the allowfloatwindowapp
 * provider. It falls back to queryVivoProviderStatus only when that query yields no cursor.
 * Provider values are returned as stored.
 */
package rom.detect;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.dorvarex.lanvivan.bratadex.utils.FlashLog;

public class VivoFloatPermission {

    /**
     * 查询 float_window_apps 表中本应用的 currentmode，查不到或出错时返回 1
     */
    private static int queryVivoProviderStatus(Context context) {
        String sPackageName = context.getPackageName();
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/float_window_apps");
        String[] selectionArgs = new String[]{sPackageName};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, "pkgname = ?", selectionArgs, null);
            // A cursor with no matching row closes and returns 1, the same as a missing cursor.
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex("currentmode"));
                cursor.close();
                return status;
            }
            if (cursor == null) {
                return 1;
            }
            cursor.close();
            return 1;
        } catch (Exception e) {
            FlashLog.logDebugWithThrowable("VivoHelper", "getFloatPermissionStatus2 failed, ", e);
            if (cursor == null) {
                return 1;
            }
            cursor.close();
            return 1;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * vivo 1812 / vivo X21A 且 Android 6.0 以上时优先用 Settings.canDrawOverlays()（true 返回 0，否则返回 1）；
     * 否则查询 allowfloatwindowapp 表中本应用的 currentlmode，
     * 拿不到 cursor 时改查 float_window_apps 表，其余情况返回 1
     */
    public static int getFloatWindowStatus(Context context) {
        // A null context is rejected before any query.
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String model = Build.MODEL;
            if ("vivo 1812".equals(model) || "vivo X21A".equals(model)) {
                try {
                    // If the reflective call fails, control falls through to the provider query.
                    return ((Boolean) Settings.class.getDeclaredMethod("canDrawOverlays", new Class[]{Context.class}).invoke(null, new Object[]{context})).booleanValue() ? 0 : 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String sPackageName = context.getPackageName();
        Uri uri = Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp");
        String[] selectionArgs = new String[]{sPackageName};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, "pkgname = ?", selectionArgs, null);
            if (cursor != null) {
                cursor.getColumnNames();
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex("currentlmode"));
                    cursor.close();
                    return status;
                }
            }
            // No cursor means the first provider gave nothing, so the method tries the second
            // provider.
            if (cursor == null) {
                return queryVivoProviderStatus(context);
            }
            // A cursor with no row for this package gives 1 without trying the second provider.
            cursor.close();
            return 1;
        } catch (Exception e) {
            FlashLog.logDebugWithThrowable("VivoHelper", "getVivoFloatPermissionStatus failed, ", e);
            if (cursor == null) {
                return queryVivoProviderStatus(context);
            }
            cursor.close();
            return 1;
        } catch (Throwable th) {
            // An Error with an open cursor is rethrown after closing. With no cursor, the method
            // falls back to the second provider instead.
            if (cursor != null) {
                cursor.close();
                throw th;
            }
            return queryVivoProviderStatus(context);
        }
    }

    public static boolean isVivoRomAvailable() {
        return RomInfo.isVivoRom();
    }

    /**
     * Both methods end up in RomInfo.isVivoRom.
     */
    public static boolean isVivoRom() {
        return isVivoRomAvailable();
    }
}
