package mt.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class AppUtils {

    /**
     * The subscriber id of the sim, or "" when there is none or it may not be read.
     */
    public static String getImsi() {
        try {
            TelephonyManager tm = (TelephonyManager) RuntimeContext.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }
}
