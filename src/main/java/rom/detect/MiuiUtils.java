/*
 * Reads the MIUI version-name system property once, when the class loads, and caches two answers:
 * whether it is present and whether it equals "V6". These flags do not change afterward.
 */
package rom.detect;

import android.text.TextUtils;

import app.permission.SystemPropertiesReader;

public class MiuiUtils {

    private static final String miuiVersionName = SystemPropertiesReader.getSystemProperty("ro.miui.ui.version.name", null);
    /**
     * The property defaults to null, so a device without the property counts as not MIUI.
     */
    private static final boolean miui = !TextUtils.isEmpty(miuiVersionName);
    private static final boolean miuiV5 = "V5".equals(miuiVersionName);
    private static final boolean miuiV6 = "V6".equals(miuiVersionName);
    private static final boolean miuiV7 = "V7".equals(miuiVersionName);

    public static boolean isMiui() {
        return miui;
    }

    public static boolean isMiuiV6() {
        return miuiV6;
    }
}
