/*
 * Gives one lazily created store over the "PatchPref" file and holds key names for recording patch
 * versions and status. It also keeps two in-memory flags next to it.
 */
package mt.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;

public class PatchPref extends YSharedPref {

    public static final String PATCHPREF_NAME = "PatchPref";
    public static final String ANDFIX_VERSION = "andfixVersion";
    public static final String ROCOOFIX_VERSION = "rocoofixVersion";
    public static final String APP_VERSION = "appVersion";
    public static final String PATCH_ERROR = "error";
    public static final String PATCH_SUCCESS = "success";
    public static final String PATCH_START = "start";
    /**
     * These flags are plain static fields, not stored in the preferences, so they go back to false
     * each time the process starts.
     */
    public static boolean isAndFixRunning = false;
    public static boolean isRocooFixRunning = false;


    private static PatchPref sInst;

    public PatchPref(SharedPreferences pref) {
        super(pref);
    }

    /**
     * Synchronized so concurrent first calls build only one instance. The constructor is public,
     * though, so other objects may wrap other stores.
     */
    public static synchronized PatchPref instance() {
        if (sInst == null) {
            SharedPreferences preferences = SharedPreferencesUtils.getSharedPreferences(
                    BasicConfig.getInstance().getAppContext(), PATCHPREF_NAME, Context.MODE_PRIVATE);
            sInst = new PatchPref(preferences);
        }
        return sInst;
    }
}
