package tv.athena.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The app's package information. */
public final class ContextUtils {
    private ContextUtils() {
    }

    public static AppInfo of(Context context) {
        return new AppInfo(context);
    }

    public static AppInfo getAppInfo(Context context) {
        return of(context);
    }

    /** The preference key that records the dex load of this app version. */
    public static String dexLoadedKey(Context context) {
        return "dex_loaded_" + of(context).getVersionName();
    }

    public static final class AppInfo {
        private final PackageInfo packageInfo;

        AppInfo(Context context) {
            PackageInfo info = null;
            try {
                info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            packageInfo = info;
        }

        /** The version name, or "" when unknown. */
        public String getVersionName() {
            return packageInfo == null || packageInfo.versionName == null ? "" : packageInfo.versionName;
        }

        public long getVersionCode() {
            return packageInfo == null ? 0 : packageInfo.getLongVersionCode();
        }
    }
}
