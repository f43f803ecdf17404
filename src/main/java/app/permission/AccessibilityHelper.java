/*
 * Reports whether this app's own accessibility service is switched on in the system's secure
 * settings, and resolves a private directory for the permission SDK. isAccessibilityEnabled builds
 * the id "package/ActionStarter.serviceClassName" and looks for it among the enabled services.
 * getPermissionDir depends on BasicConfig already holding an application context.
 */
package app.permission;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;

import lib.mobile.permission.core.dispatch.ActionStarter;
import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import com.dorvarex.lanvivan.bratadex.utils.FlashLog;

public class AccessibilityHelper {
    public AccessibilityHelper() {
    }

    /**
     * Returns null until BasicConfig has an application context; otherwise getDir returns the
     * app-private "permission_sdk" directory, creating it if it is absent.
     */
    public static String getPermissionDir() {
        Context context = BasicConfig.getInstance().getAppContext();
        if (context == null) {
            return null;
        } else {
            File file = context.getDir("permission_sdk", Context.MODE_PRIVATE);
            return file.getAbsolutePath();
        }
    }

    /**
     * 是否开启无障碍服务
     */
    public static boolean isAccessibilityEnabled(Context context) {
        if (context == null) {
            return false;
        } else {
            int accessibilityEnabled = 0;
            // A missing ACCESSIBILITY_ENABLED setting is caught and leaves the flag at 0, so the
            // method then returns false without reading the service list.
            try {
                accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            String service = context.getPackageName() + "/" + ActionStarter.serviceClassName;
            if (accessibilityEnabled == 1) {
                TextUtils.SimpleStringSplitter mStringSplitter = new TextUtils.SimpleStringSplitter(':');
                String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                FlashLog.logVerbose("AccessibilityUtil", "isAccessibilitySettingOn settingValue" + settingValue);
                if (settingValue != null) {
                    mStringSplitter.setString(settingValue);
                }

                // The enabled list is colon-separated, so "x/.A:pkg/cls" yields "x/.A" and then
                // "pkg/cls"; each whole entry is compared case-insensitively with the built
                // service id.
                while (mStringSplitter.hasNext()) {
                    String accessibilityService = mStringSplitter.next();
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        return true;
                    }
                }
            }

            return false;
        }
    }
}
