package mt.util.http;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

import mt.util.RuntimeContext;
import mt.util.hiido.HiidoManager;
import mt.util.pref.CommonPref;
import tv.athena.util.ContextUtils;

/** Values sent along with HTTP requests. */
public final class HttpParamHelper {

    private HttpParamHelper() {
    }

    public static String getHiidoId() {
        return HiidoManager.getHiidoId();
    }

    /** The system's country code, e.g. "BR". */
    public static String getSysCountry() {
        return Locale.getDefault().getCountry();
    }

    /** "package/version (Android release; model)". */
    public static String getUA() {
        Context context = RuntimeContext.getApplicationContext();
        String app = context == null ? "app" : context.getPackageName() + "/" + ContextUtils.getAppInfo(context).getVersionName();
        return app + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    private static final String KEY_SHARE_LINK = "share_link";

    /** The share link last kept by {@link #setShareLink}, across launches; "" when none. */
    public static String getCacheShareLink() {
        return CommonPref.instance().getString(KEY_SHARE_LINK, "");
    }

    public static void setShareLink(String link) {
        CommonPref.instance().putString(KEY_SHARE_LINK, link);
    }
}
