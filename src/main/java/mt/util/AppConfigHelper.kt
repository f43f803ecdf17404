/*
 * Reads typed values from AppConfig, which hands back strings, and falls back to the caller's
 * default when the text can't be turned into the wanted type. Numbers are parsed from the stored
 * string, while objects and lists are parsed from JSON.
 */
package mt.util

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import tv.athena.config.manager.AppConfig
import tv.athena.klog.api.KLog

object AppConfigHelper {

    fun getBoolean(key: String, defaultVal: Boolean): Boolean {
        return AppConfig.getBoolean(key, defaultVal)
    }

    fun <T> getConfigList(key: String, typeToken: TypeToken<List<T>>): List<T>? {
        return getConfigList(key, typeToken, null)
    }

    fun getFloat(key: String, defaultVal: Float): Float {
        // The default is passed as text so that a returned default parses back to the same number;
        // any parse failure, e.g. "abc", also yields defaultVal.
        return try {
            AppConfig.getString(key, defaultVal.toString()).toFloat()
        } catch (e: Throwable) {
            defaultVal
        }
    }

    fun getInt(key: String, defaultVal: Int): Int {
        return try {
            AppConfig.getString(key, defaultVal.toString()).toInt()
        } catch (e: Throwable) {
            KLog.d("AppConfigHelper", "get Int Error, key is %s", e, key)
            defaultVal
        }
    }

    fun <T> getObject(key: String, defaultVal: T?, objClass: Class<T>): T? {
        val jsonString = AppConfig.getString(key, "")
        // Blank text, such as only spaces, skips parsing; a null parse result also falls back to
        // defaultVal.
        if (jsonString.isBlank()) {
            return defaultVal
        }
        return GsonUtil.fromJson(jsonString, objClass) ?: defaultVal
    }

    fun <T> getConfigList(key: String, typeToken: TypeToken<List<T>>, defVal: List<T>?): List<T>? {
        val jsonList = AppConfig.getString(key, "")
        if (TextUtils.isEmpty(jsonList)) return defVal
        // Only JsonSyntaxException is caught here, so other Gson failures reach the caller.
        return try {
            Gson().fromJson(jsonList, typeToken.type)
        } catch (e: JsonSyntaxException) {
            KLog.warn("AppConfig", "Json Syntax Eception: $key", e.message)
            defVal
        }

    }
}
