/*
 * Persists the chosen server environment as an Env ordinal and reads it back, honouring the stored
 * value only in debuggable builds, so release builds always resolve to Env.Product.
 */
package mt.util.env;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import mt.util.DontProguardClass;
import mt.util.pref.CommonPref;
import mt.util.uriprovider.Env;

import tv.athena.klog.api.KLog;

@DontProguardClass
public class EnvUriSetting {
    private static final String PREF_URI_SETTING = "PREF_URI_SETTING";

    public static void setUriSetting(Env uri) {
        KLog.i("Env", "setUriSetting uri=" + uri);
        if (uri != null) {
            CommonPref.instance().putInt(PREF_URI_SETTING, uri.ordinal());
        }
    }

    /**
     * The stored int indexes Env.values(), so reordering the Env constants changes which
     * environment a saved value selects.
     */
    public static Env getUriSetting() {
        int ordinal = Env.Product.ordinal();
        if (BasicConfig.getInstance().isDebuggable()) {
            ordinal = CommonPref.instance().getInt(PREF_URI_SETTING, Env.Product.ordinal());
            KLog.i("Env", "getUriSetting ordinal=" + ordinal);
        }
        return Env.values()[ordinal];
    }

    public static boolean isTest() {
        return getUriSetting() == Env.Dev;
    }

}
