/*
 * Keeps one cached preference store for the logged-in account, backed by a private file named
 * after the uid. Asking for another uid replaces the cached object, so only the most recently
 * requested account's store is held.
 */
package mt.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;

/**
 * 用于存放跟应用登录账户相关的信息。请不要在这里存放跟用户账户无关的东西。<br>
 */
public class AccountPref extends YSharedPref {
    private static AccountPref mInstance;
    private final long mUid;

    private AccountPref(SharedPreferences pref, long uid) {
        super(pref);
        mUid = uid;
    }

    public static synchronized AccountPref instance(long uid) {
        // Reuses the cache only when the uid matches; for example, calling with 42 and then 7
        // builds a new store for the file "7".
        if (mInstance != null && mInstance.mUid == uid) {
            return mInstance;
        }
        SharedPreferences preferences = SharedPreferencesUtils.getSharedPreferences(
                BasicConfig.getInstance().getAppContext(),
                String.valueOf(uid), // 以用户id作为文件名
                Context.MODE_PRIVATE);
        mInstance = new AccountPref(preferences, uid);
        return mInstance;
    }

    public long getUid() {
        return mUid;
    }
}
