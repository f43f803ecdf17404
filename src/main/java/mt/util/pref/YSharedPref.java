package mt.util.pref;

import android.content.SharedPreferences;

/** Base of the app's typed preference files: holds the file. */
public class YSharedPref {

    protected final SharedPreferences mPref;

    public YSharedPref(SharedPreferences pref) {
        mPref = pref;
    }
}
