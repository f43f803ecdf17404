/*
 * Gives one shared store over the fixed "maimeng_sharefs" file, so values written in an older
 * format can still be read and written. Reads and writes choose the typed preference call from the
 * runtime type of the value passed in.
 */
package mt.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;

/**
 * 用于兼容旧版本的脏数据
 */
public class CompatPref extends YSharedPref {
    public static final String COMPAT_PREF_NAME = "maimeng_sharefs";
    /**
     * Marked volatile so the double-checked lock in instance() never hands out a half-built object
     * to another thread.
     */
    private volatile static CompatPref sInst;

    private CompatPref(SharedPreferences pref) {
        super(pref);
    }

    public static CompatPref instance() {
        if (sInst == null) {
            synchronized (CompatPref.class) {
                if (sInst == null) {
                    SharedPreferences pref = SharedPreferencesUtils.getSharedPreferences(
                            BasicConfig.getInstance().getAppContext(),
                            COMPAT_PREF_NAME, Context.MODE_PRIVATE);
                    sInst = new CompatPref(pref);
                }
            }
        }
        return sInst;
    }

    /**
     * The default value picks the reader, so a stored int must be read with an Integer default. A
     * null default or any other type (such as Double) returns null without touching the store.
     */
    public Object get(Context context, String key, Object defaultObject) {
        if (defaultObject instanceof String) {
            return mPref.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return mPref.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return mPref.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return mPref.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return mPref.getLong(key, (Long) defaultObject);
        }

        return null;
    }

    /**
     * Any type other than the five handled ones is stored as its toString() text, so it can only
     * be read back as a String. A null value reaches toString() and throws NullPointerException.
     */
    public void put(String key, Object defaultObject) {
        SharedPreferences.Editor editor = mPref.edit();

        if (defaultObject instanceof String) {
            editor.putString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            editor.putInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            editor.putBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            editor.putFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            editor.putLong(key, (Long) defaultObject);
        } else {
            editor.putString(key, defaultObject.toString());
        }
        // apply() updates memory at once but writes to disk in the background, so the method
        // returns before the file is saved.
        editor.apply();
    }
}
