/*
 * Decides whether the app may draw overlay windows, and opens a permission editor screen described
 * by a SettingsRequest. hasOverlayPermission first asks needsOverlayCheck, and only when that
 * holds does checkFloatPermission pick one test by ROM and API level. The tests range from a
 * stored preference flag and RomFeatures or VivoFloatPermission queries to
 * Settings.canDrawOverlays, AppOpsManager.checkOp or an ApplicationInfo flag bit. The reflective
 * helpers catch their own exceptions and fall back to fixed defaults.
 */
package app.permission;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;

import app.mobile.core.permission.setting.model.SettingsRequest;
import rom.detect.FlymeUtils;
import rom.detect.RomDetector;
import rom.detect.RomFeatures;
import rom.detect.VivoFloatPermission;
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref;

public class OverlayPermission {
    public OverlayPermission() {
    }

    /**
     * True only when the request's intent resolves to no default activity; a null context or
     * request, or a query that throws, gives false.
     */
    public static boolean isNotResolvable(Context context, SettingsRequest request) {
        if (context != null && request != null) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = request.createIntent();

            try {
                return packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() <= 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean canDrawOverlays(Context context) {
        // Starts true, so below M, or when the reflective call throws, permission is reported as
        // granted; when RomFeatures.isVivo() holds, a VivoFloatPermission status of 0 counts as
        // granted instead.
        Boolean result = Boolean.valueOf(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (RomFeatures.isVivo()) {
                    return VivoFloatPermission.getFloatWindowStatus(context) == 0;
                }

                Class<?> clazz = Settings.class;
                Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", new Class[]{Context.class});
                result = (Boolean) canDrawOverlays.invoke((Object) null, new Object[]{context});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result.booleanValue();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean checkAppOp(Context context, int opInt) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                Method method = manager.getClass().getDeclaredMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                // Only MODE_ALLOWED counts as allowed; reflection failures and API levels below
                // 19 give false.
                Object resultToCheck = method.invoke(manager, new Object[]{Integer.valueOf(opInt), Integer.valueOf(Binder.getCallingUid()), context.getPackageName()});
                return ((Integer) resultToCheck).intValue() == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                Log.e("KRV", String.valueOf(e.getMessage()));
            }
        } else {
            Log.e("KRV", "Below API 19 cannot invoke!");
        }

        return false;
    }

    /**
     * Whether the overlay permission the request edits is allowed; a null request gives false.
     */
    public static boolean isAllowed(Context context, SettingsRequest request) {
        return request != null && hasOverlayPermission(context);
    }

    /**
     * When needsOverlayCheck is false no check runs and permission is assumed.
     */
    public static boolean hasOverlayPermission(Context context) {
        return needsOverlayCheck() ? checkFloatPermission(context) : true;
    }

    private static boolean checkFloatPermission(Context context) {
        boolean granted = false;
        if (context == null) {
            return granted;
        } else {
            int currentapiVersion = Build.VERSION.SDK_INT;
            boolean result;
            // Branch order matters because the first matching ROM test decides. This first branch
            // reads the "float_window_permission" flag from MultiProcessSharedPref, which defaults
            // to false when never stored.
            if (RomFeatures.isEmui2()) {
                result = MultiProcessSharedPref.Companion.getInstance().getBoolean("float_window_permission", false);
                return result;
            } else if (!RomFeatures.isMiuiDevice() && !RomFeatures.isMiuiV5To7()) {
                // Devices matched by any of these ROM tests, including the one combined with API N
                // or higher, use RomFeatures.hasAppOpsFloatPermission instead of the generic chain
                // below.
                if ((!RomFeatures.isHuaweiRom() || currentapiVersion < Build.VERSION_CODES.N) && !RomFeatures.isMiuiV9() && !RomFeatures.isLeX620() && !RomFeatures.isVivoY66()) {
                    if (RomFeatures.isHuaweiRom()) {
                        result = RomFeatures.hasFloatPermission(context);
                        return !result;
                    } else {
                        // The generic chain is tried in order: VivoFloatPermission below N, where
                        // status 0 means granted; then canDrawOverlays from M; then app op 24 from
                        // KitKat; otherwise the 134217728 bit in ApplicationInfo.flags.
                        if (VivoFloatPermission.isVivoRomAvailable() && currentapiVersion < Build.VERSION_CODES.N) {
                            if (VivoFloatPermission.getFloatWindowStatus(context) == 0) {
                                granted = true;
                            }

                            return granted;
                        } else if (currentapiVersion >= Build.VERSION_CODES.M) {
                            return canDrawOverlays(context);
                        } else if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
                            return checkAppOp(context, 24);
                        } else {
                            boolean hasFlag = (context.getApplicationInfo().flags & 134217728) == 134217728 ? true : granted;
                            return hasFlag;
                        }
                    }
                } else {
                    return RomFeatures.hasAppOpsFloatPermission(context);
                }
            } else {
                result = RomFeatures.hasOverlayPermission(context);
                return !result;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean needsOverlayCheck() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        // True above Lollipop (API 22 and up), or whenever any of the listed ROM or version checks
        // holds.
        return currentapiVersion > Build.VERSION_CODES.LOLLIPOP || RomFeatures.isMiuiDevice() || RomFeatures.isMiuiV9() || RomFeatures.isMiuiV8() || RomFeatures.isMiuiV5To7() || RomFeatures.isHuaweiRom() || RomFeatures.isLeX620() || FlymeUtils.isFlymeVersionAtLeast(45) || RomDetector.isOppoOrX9007() || VivoFloatPermission.isVivoRomAvailable();
    }

    /**
     * Targets PermissionsEditorActivity inside the request's own package. Any failure, including a
     * null request, is caught and gives false, while true means only that startActivity did not
     * throw.
     */
    public static boolean openPermissionEditor(Context context, SettingsRequest request) {
        try {
            Intent intent = new Intent();
            ComponentName sComponentName = new ComponentName(request.getPackageName(), "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.setComponent(sComponentName);
            intent.setPackage(request.getPackageName());
            String dataUri = request.getDataUri();
            if (dataUri != null) {
                intent.setData(Uri.parse(dataUri));
            }

            // applyTo receives the intent after component, package and optional data are already
            // set.
            request.applyTo(intent);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
