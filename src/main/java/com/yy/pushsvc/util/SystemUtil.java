package com.yy.pushsvc.util;

import android.os.Build;
import android.text.TextUtils;

public class SystemUtil {
    public static boolean isXiaoMi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuaWei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** MIUI sets the system property ro.miui.ui.version.name. */
    public static boolean isMiUi() {
        try {
            Object v = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
            return !TextUtils.isEmpty((String) v);
        } catch (Throwable e) {
            return false;
        }
    }
}
