package mt.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

/** Opens a named preferences file. */
public final class SharedPreferencesUtils {

    private SharedPreferencesUtils() {
    }

    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
