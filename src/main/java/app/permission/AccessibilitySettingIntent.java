/*
 * Builds an intent that opens the system Settings activity directly on the toggle screen for this
 * app's accessibility service, and reports whether that route is unsupported on the current ROM.
 * The service identity, title and summary come from ActionStarter and are packed into the
 * fragment-arguments bundle.
 */
package app.permission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import lib.mobile.permission.core.dispatch.ActionStarter;
import rom.detect.MiuiUtils;

/**
 * 无障碍 intent
 */
public class AccessibilitySettingIntent {
    public AccessibilitySettingIntent() {
    }

    private static final String serviceClassName = ActionStarter.serviceClassName;

    /**
     * 构建跳转到辅助功能设置界面的 intent，可以实现开启服务
     */
    public static Intent buildAccessibilityIntent(Context context) {
        Intent modalIntent = new Intent(Intent.ACTION_MAIN);
        String pkgName = context.getPackageName();
        // Settings is launched by explicit component; the fragment is chosen through
        // ":android:show_fragment" and receives its arguments through
        // ":android:show_fragment_args".
        modalIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings"));
        Bundle bundle = new Bundle();
        String title = ActionStarter.title;
        String className = serviceClassName;
        bundle.putString("preference_key", pkgName + "/" + className);
        ComponentName componentName = new ComponentName(pkgName, className);
        bundle.putParcelable("component_name", componentName);
        String summary = ActionStarter.summary;
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        // Below KitKat the fragment class name differs, and the bundle also carries
        // "service_component_name".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            bundle.putString("service_component_name", pkgName + "/" + className);
            modalIntent.putExtra(":android:show_fragment", "com.android.settings.AccessibilitySettings$ToggleAccessibilityServicePreferenceFragment");
        } else {
            modalIntent.putExtra(":android:show_fragment", "com.android.settings.accessibility.ToggleAccessibilityServicePreferenceFragment");
        }

        modalIntent.putExtra(":android:show_fragment_args", bundle);

        return modalIntent;
    }

    /**
     * 无障碍是否不支持
     */
    public static boolean isAccessibilityUnsupported() {
        // True when MiuiUtils.isMiuiV6() holds or MiuiUtils.isMiui() does not.
        return MiuiUtils.isMiuiV6() || !MiuiUtils.isMiui();

    }
}
