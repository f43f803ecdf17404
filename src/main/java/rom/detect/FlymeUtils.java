/*
 * Derives a two-digit Flyme version from the build display string and compares it with a minimum.
 * -1 means the build is not Flyme or its display string could not be parsed.
 */
package rom.detect;

import android.os.Build;
import android.text.TextUtils;

public class FlymeUtils {
    public static int getFlymeVersion() {
        String displayId = Build.DISPLAY;
        if (!TextUtils.isEmpty(displayId) && displayId.toLowerCase().contains("flyme")) {
            int version = -1;
            displayId = displayId.replace(" ", "");
            try {
                // 第一段的最后一位为主版本，第二段的首位为次版本
                String[] parts = displayId.toLowerCase().split("\\.");
                if (2 > parts.length) {
                    return -1;
                }
                version = Integer.valueOf(parts[0].substring(parts[0].length() - 1)).intValue() * 10;
                return version += Integer.valueOf(displayId.toLowerCase().split("\\.")[1].substring(0, 1)).intValue();
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    public static boolean isFlymeVersionAtLeast(int minVersion) {
        int version = getFlymeVersion();
        // The -1 check keeps a non-Flyme device from passing a minimum of -1 or less.
        return -1 != version && version >= minVersion;
    }
}
