package mt.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/** SIM card facts. */
public final class TelephonyUtils {

    private TelephonyUtils() {
    }

    /** The SIM's country code in upper case, or "" without a SIM or telephony. */
    public static String getSimCountry(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        String iso = tm.getSimCountryIso();
        return iso == null ? "" : iso.toUpperCase(Locale.US);
    }
}
