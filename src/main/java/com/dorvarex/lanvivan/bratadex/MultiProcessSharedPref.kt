/*
 * Exposes one process-wide key-value store through both the SharedPreferences and
 * SharedPreferences.Editor interfaces, backed by an MMKV store opened in multi-process mode.
 * Callers get the singleton from getInstance and must call init with a Context once before any
 * other method. Every read, write, commit and listener call is then passed unchanged to that MMKV
 * object. Editor methods return the MMKV object rather than this wrapper, so chained calls
 * continue on the store itself.
 */
package com.dorvarex.lanvivan.bratadex

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.tencent.mmkv.MMKV

class MultiProcessSharedPref : SharedPreferences, SharedPreferences.Editor {

    companion object {

        private val TAG = MultiProcessSharedPref::class.java.simpleName

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var INSTANCE: MultiProcessSharedPref? = null

        fun getInstance(): MultiProcessSharedPref {

            // Fast path: once the instance exists, it is returned without taking the lock.
            if (INSTANCE == null) {
                synchronized(MultiProcessSharedPref::class.java) {
                    // Re-check under the lock so only one instance is ever created
                    if (INSTANCE == null) {
                        INSTANCE = MultiProcessSharedPref()
                    }
                }
            }
            // Non-null here, since the block above assigns it and nothing shown resets it.
            return INSTANCE!!
        }
    }

    /**
     * Set only by init. Any delegating method called before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var preferences: MMKV

    override fun apply() {
        preferences.apply()
    }

    fun init(applicationContext: Context) {
        // The MMKV library must be initialized with a Context before a store can be opened, so
        // this call has to come first.
        MMKV.initialize(applicationContext)
        // MULTI_PROCESS_MODE lets other processes that open the same fixed ID share this data.
        // Calling init again replaces this reference.
        preferences = MMKV.mmkvWithID(
            "lulubox_mmkv_id",
            MMKV.MULTI_PROCESS_MODE
        )
    }

    override fun clear(): SharedPreferences.Editor {
        return preferences.clear()
    }

    override fun commit(): Boolean {
        return preferences.commit()
    }

    override fun contains(key: String?): Boolean {
        return preferences.contains(key)
    }

    /**
     * Returns the store's own editor, so edits made through it bypass this wrapper.
     */
    override fun edit(): SharedPreferences.Editor {
        return preferences.edit()
    }

    override fun getAll(): MutableMap<String, *> {
        return preferences.all
    }

    override fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return preferences.getBoolean(key, defValue)
    }

    override fun getFloat(key: String?, defValue: Float): Float {
        return preferences.getFloat(key, defValue)
    }

    override fun getInt(key: String?, defValue: Int): Int {
        return preferences.getInt(key, defValue)
    }

    override fun getLong(key: String?, defValue: Long): Long {
        return preferences.getLong(key, defValue)
    }

    override fun getString(key: String?, defValue: String?): String? {
        return preferences.getString(key, defValue)
    }

    override fun getStringSet(
        key: String?,
        defValues: MutableSet<String>?
    ): MutableSet<String>? {
        return preferences.getStringSet(key, defValues)
    }

    override fun putBoolean(key: String?, value: Boolean):
            SharedPreferences.Editor {
        return preferences.putBoolean(key, value)
    }

    override fun putFloat(key: String?, value: Float): SharedPreferences.Editor {
        return preferences.putFloat(key, value)

    }

    override fun putInt(key: String?, value: Int): SharedPreferences.Editor {
        return preferences.putInt(key, value)

    }

    override fun putLong(key: String?, value: Long): SharedPreferences.Editor {
        return preferences.putLong(key, value)
    }

    override fun putString(key: String?, value: String?): SharedPreferences.Editor {
        return preferences.putString(key, value)
    }

    override fun putStringSet(
        key: String?,
        values: MutableSet<String>?
    ): SharedPreferences.Editor {
        return preferences.putStringSet(key, values)
    }

    /**
     * The listener is registered on the MMKV object directly, and this class keeps no list of its
     * own.
     */
    override fun registerOnSharedPreferenceChangeListener(listener:
                                                          SharedPreferences.OnSharedPreferenceChangeListener?) {
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun remove(key: String?): SharedPreferences.Editor {
        return preferences.remove(key)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener:
                                                            SharedPreferences.OnSharedPreferenceChangeListener?) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
