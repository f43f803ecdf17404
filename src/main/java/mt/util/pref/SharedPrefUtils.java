/*
 * Offers static reads and writes over one preference file named after the app's package. It starts
 * itself from the runtime application context on first use. Most accessors come in two forms:
 * deprecated ones that take a raw string key, and ones that take a string resource id, which is
 * turned into the key text through the stored context. Writes use commit(), which blocks until the
 * file is written, except putWithApply(), which uses apply().
 */
package mt.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.StringRes;

import mt.util.RuntimeContext;

public class SharedPrefUtils {
    /**
     * Null until init runs. Every public method calls checkInit() first, so callers never call
     * init themselves.
     */
    private static SharedPreferences instance;
    /**
     * Kept only to turn resource ids into key strings. It is set together with instance, so it is
     * non-null whenever instance is.
     */
    private static Context mContext;

    /**
     * 检测是否初始化，没有则使用默认的应用上下文初始化
     */
    private static void checkInit() {
        if (instance == null) {
            init(RuntimeContext.getApplicationContext());
        }
    }

    /**
     * 清空所有内容
     */
    public static void clear() {
        checkInit();
        // Removes every key in the package-named file, including values written through the
        // resource-id overloads.
        instance.edit().clear().commit();
    }

    @Deprecated
    public static boolean getBoolean(String key, boolean defValue) {
        checkInit();
        return instance.getBoolean(key, defValue);
    }

    /**
     * Passes false as the default, so a missing key and a stored false look the same.
     */
    public static boolean getBoolean(@StringRes int resId) {
        return getBoolean(resId, false);
    }

    public static boolean getBoolean(@StringRes int resId, boolean defValue) {
        checkInit();
        return instance.getBoolean(mContext.getString(resId), defValue);
    }

    @Deprecated
    public static float getFloat(String key, float defValue) {
        checkInit();
        return instance.getFloat(key, defValue);
    }

    /**
     * Returns a boxed Float that wraps the primitive result, with 0f used when the key is missing.
     */
    public static Float getFloat(@StringRes int resId) {
        return getFloat(resId, 0f);
    }

    public static float getFloat(@StringRes int resId, float defValue) {
        checkInit();
        return instance.getFloat(mContext.getString(resId), defValue);
    }

    @Deprecated
    public static int getInt(String key, int defValue) {
        checkInit();
        return instance.getInt(key, defValue);
    }

    public static int getInt(@StringRes int resId) {
        // Passes 0 as the default, so a missing key reads as 0.
        return getInt(resId, 0);
    }

    public static int getInt(@StringRes int resId, int defValue) {
        checkInit();
        return instance.getInt(mContext.getString(resId), defValue);
    }

    @Deprecated
    public static long getLong(String key, long defValue) {
        checkInit();
        return instance.getLong(key, defValue);
    }

    public static long getLong(@StringRes int resId) {
        // Passes 0L as the default, so a missing key reads as 0.
        return getLong(resId, 0L);
    }

    public static long getLong(@StringRes int resId, long defValue) {
        checkInit();
        return instance.getLong(mContext.getString(resId), defValue);
    }

    @Deprecated
    public static String getString(String key, String defValue) {
        checkInit();
        return instance.getString(key, defValue);
    }

    public static String getString(@StringRes int resId) {
        // Passes null as the default, so callers must handle null when the key is absent.
        return getString(resId, null);
    }

    public static String getString(@StringRes int resId, String defValue) {
        checkInit();
        return instance.getString(mContext.getString(resId), defValue);
    }

    private static void init(Context context) {
        mContext = context;
        // The file name comes from the context's package name, so every caller of this class
        // shares one file per app.
        instance = SharedPreferencesUtils.getSharedPreferences(context, context.getPackageName(), Context.MODE_PRIVATE);
    }

    @Deprecated
    public static void put(String key, boolean value) {
        checkInit();
        // commit() writes to disk before returning. Calling it on the main thread can stall the UI
        // when the file is large.
        instance.edit().putBoolean(key, value).commit();
    }

    public static void put(@StringRes int resId, boolean value) {
        checkInit();
        instance.edit().putBoolean(mContext.getString(resId), value).commit();
    }

    public static void putWithApply(@StringRes int resId, boolean value) {
        checkInit();
        // Unlike put(int, boolean), this returns at once and saves to disk in the background, so a
        // crash right after it may lose the value.
        instance.edit().putBoolean(mContext.getString(resId), value).apply();
    }

    @Deprecated
    public static void put(String key, int value) {
        checkInit();
        instance.edit().putInt(key, value).commit();
    }

    public static void put(@StringRes int resId, int value) {
        checkInit();
        instance.edit().putInt(mContext.getString(resId), value).commit();
    }

    @Deprecated
    public static void put(String key, long value) {
        checkInit();
        instance.edit().putLong(key, value).commit();
    }

    public static void put(@StringRes int resId, long value) {
        checkInit();
        instance.edit().putLong(mContext.getString(resId), value).commit();
    }

    @Deprecated
    public static void put(String key, float value) {
        checkInit();
        instance.edit().putFloat(key, value).commit();
    }

    public static void put(@StringRes int resId, float value) {
        checkInit();
        instance.edit().putFloat(mContext.getString(resId), value).commit();
    }

    @Deprecated
    public static void put(String key, String value) {
        checkInit();
        instance.edit().putString(key, value).commit();
    }

    public static void put(@StringRes int resId, String value) {
        checkInit();
        instance.edit().putString(mContext.getString(resId), value).commit();
    }

    /**
     * 根据索引删除数据
     */
    public static void remove(String key) {
        checkInit();
        // Takes only a raw string key. To remove a value written through a resource id, pass the
        // resolved string for that id.
        instance.edit().remove(key).commit();
    }

}
