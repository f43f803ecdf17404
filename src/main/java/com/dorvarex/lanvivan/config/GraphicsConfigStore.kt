/*
 * Stores graphics settings in the private "ConfigShare" preferences and chooses which ConfigItem
 * list the writer applies. loadConfigs builds the items from a default table and uses any saved
 * int for a key in place of its default. saveConfigs writes the items back and also keeps the list
 * in memory, so later loadConfigs calls return that list without reading preferences.
 * loadSelectedConfig instead parses a cached GFXData JSON and picks a recommended profile by the
 * id stored in the multi-process preferences. getConfigList prefers that profile and falls back to
 * loadConfigs, while the other methods read and write single flags and ints in the same
 * preferences file.
 */
package com.dorvarex.lanvivan.config

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.Gson
import com.dorvarex.lanvivan.bratadex.http.HttpCacheManager
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref
import com.dorvarex.lanvivan.bratadex.utils.AppUtils
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import com.dorvarex.lanvivan.home.model.GFXData

class GraphicsConfigStore {

    companion object {
        /**
         * Only saveConfigs sets this. While it is null, loadConfigs rebuilds the list from
         * preferences on every call.
         */
        private var configList: List<ConfigItem>? = null

        /**
         * Default table used when the app's package name matches the lite package name. Its keys
         * are also the preference keys.
         */
        val KEY_VALUE_MAP_LITE: HashMap<String, Int> = hashMapOf<String, Int>(
            "KEY_RESOLUTION"                to   5,
            "KEY_GRAPHICS"                  to   0,
            "KEY_FPS"                       to   2,
            "KEY_ANTI_ALIASING"            to   0,
            "KEY_STYLE"                     to   1,
            "KEY_RENDERING_QUALITY"         to   1,
            "KEY_LIGHT_EFFECT"              to   1,
            "KEY_SHADOW_INT"               to   1,
            "KEY_GPU_INT"                   to   0,
            "KEY_SHADOW_DISTANCE"         to   0,
            "KEY_MOVING_SHADOWS"            to   0,
            "KEY_TEXTURE_QUATITY"           to   0,
            "KEY_EFFECT_QUATITY"            to   0,
            "KEY_IMPROVEMENT_FOR_EFFECTS"         to   0,
            "KEY_OBJECTS_LOD_DISTANCE"       to   0,
            "KEY_FOLIAGE_LOD_DISTANCE"       to   0,
            "KEY_COLOR_FORMAT"            to   0,
            "KEY_DETAIL_MODE"              to   0
        )

        /**
         * Default table for every other package, and the only source for getDefaultConfigList and
         * keyValueMap.
         */
        val KEY_VALUE_MAP: HashMap<String, Int> = hashMapOf<String, Int>(
             "KEY_RESOLUTION" to 5,
            "KEY_GRAPHICS" to 0,
            "KEY_FPS" to 2,
            "KEY_ANTI_ALIASING" to 0,
            "KEY_STYLE" to 1,
            "KEY_RENDERING_QUALITY" to 1,
            "KEY_LIGHT_EFFECT" to 1,
            "KEY_SHADOW_INT" to 1,
            "KEY_GPU_INT" to 0,
            "KEY_SHADOW_DISTANCE" to 0,
            "KEY_MOVING_SHADOWS" to 0,
            "KEY_TEXTURE_QUATITY" to 0,
            "KEY_EFFECT_QUATITY" to 0,
            "KEY_IMPROVEMENT_FOR_EFFECTS" to 0,
            "KEY_OBJECTS_LOD_DISTANCE" to 0,
            "KEY_FOLIAGE_LOD_DISTANCE" to 0,
            "KEY_COLOR_FORMAT" to 0,
            "KEY_DETAIL_MODE" to 0
        )

        fun loadConfigs(context: Context): List<ConfigItem> {
            return  configList?.let {
                it
            } ?: run {
                val sharedPreferences: SharedPreferences = context.getSharedPreferences("ConfigShare", Context.MODE_PRIVATE)
                // hashMapOf keeps no insertion order, so the built list follows the hash map's
                // iteration order and not the order written above.
                ArrayList<ConfigItem>().apply {
                    // lite 版游戏使用单独的默认值表
                    val source = if (TextUtils.equals("com.tencent.iglite", AppUtils.getPackageName(context))) {
                        KEY_VALUE_MAP_LITE
                    } else {
                        KEY_VALUE_MAP
                    }

                    // A saved int for a key takes the place of its default. A key with nothing
                    // saved keeps its table value: for example, KEY_FPS with nothing stored gives
                    // 2.
                    for ((key, value) in source) {
                        add(ConfigItem(key,
                            value,
                            sharedPreferences.getInt(key, value)
                        ))
                    }
                }
            }
        }

        //返回所选GFX配置，未选择或找不到时返回machine的
        fun loadSelectedConfig(): List<ConfigItem>? {
            val sp = MultiProcessSharedPref.getInstance()
            val selectedId = sp.getString("selected_gfx_id_key", "")
            val cache = HttpCacheManager.getInstance().getCache("KEY_GFX_CONFIG_CACHE")
            // With no cached JSON there is no recommended profile, and getConfigList then uses the
            // user's own list.
            if (cache == null) {
                return null
            }
            FlashLog.logInfo("ConfigShare", "cpu_config_cache is $cache")
            var data: GFXData? = null
            try {
                // A malformed cache only prints a stack trace and is treated like a missing one,
                // because data stays null.
                data = Gson().fromJson(cache, GFXData::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (data == null) return null
            // An empty id and the machine's own id both mean the device profile.
            if (selectedId.isNullOrEmpty() || selectedId == data.machine.id) {
                //选择的不是一个成绩
                return data.machine.config
            }
            // An id that matches no common profile falls back to the machine config instead of
            // returning null.
            return data.common.find { it.id == selectedId }?.config ?: data.machine.config //默认机型
        }

        fun saveConfigs(context: Context, configList: List<ConfigItem>) {
            // The list is cached before the write, so loadConfigs returns it even while the
            // asynchronous apply is still pending.
            this.configList = configList
            val sharedPreferences: SharedPreferences = context.getSharedPreferences("ConfigShare", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            for (item in configList) {
                editor.putInt(item.id, item.value)
            }
            editor.apply()
        }

        val keyValueMap: HashMap<String, Int>
            get() = KEY_VALUE_MAP

        fun getConfigItems(context: Context): List<ConfigItem> = loadConfigs(context)

        fun saveConfigItems(context: Context, configList: List<ConfigItem>) = saveConfigs(context, configList)

        /**
         * The list the writer applies: the chosen recommended profile when the user picked one
         * (MMKV selected_gfx_id_key) and it is cached, otherwise the user's own choices.
         */
        fun getConfigList(context: Context): List<ConfigItem> {
            val selectedId = MultiProcessSharedPref.getInstance().getString("selected_gfx_id_key", "")
            // loadSelectedConfig is only tried when the id is non-empty. If it returns null (no
            // cache or bad JSON), the saved list is used instead.
            val selected = if (selectedId.isNullOrEmpty()) null else loadSelectedConfig()
            return selected ?: loadConfigs(context)
        }

        /** 3: recommended (app config or default list), 2: profile off, anything else: the list. */
        fun getConfigRecommendType(context: Context): Int =
            context.getSharedPreferences("ConfigShare", Context.MODE_PRIVATE).getInt("KEY_CONFIG_RECOMMEND_TYPE", 1)

        /**
         * Gives pure defaults from the non-lite table and ignores anything saved in preferences.
         */
        fun getDefaultConfigList(): List<ConfigItem> = KEY_VALUE_MAP.map { (key, value) -> ConfigItem(key, value, value) }

        /**
         * True once the switch has been written at all, whatever value it holds.
         */
        fun hasSavedSwitch(context: Context): Boolean = hasResolutionOn(context)

        fun readSwitch(context: Context): Boolean = isResolutionOn(context)

        fun saveSwitch(context: Context?, on: Boolean) = setResolutionOn(context, on)

        //显示分辨率开关
        fun setResolutionOn(context: Context?, on: Boolean) {
            // A null context skips the write without any error.
            context?.let {
                val sharedPreferences: SharedPreferences = context.getSharedPreferences("ConfigShare", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putBoolean("KEY_RESOLUTION_ON", on)
                editor.apply()
            }
        }

        // 是否显示分辨率
        fun isResolutionOn(context: Context): Boolean {
            val sharedPreferences: SharedPreferences = context.getSharedPreferences("ConfigShare", Context.MODE_PRIVATE)
            // False until setResolutionOn has stored a value.
            return sharedPreferences.getBoolean("KEY_RESOLUTION_ON", false)
        }
        /**
        保存画质设置
         */
        fun saveSetting(context: Context?, setting: Int) {
            com.dorvarex.lanvivan.bratadex.utils.FlashLog.logVerbose("ConfigShare"," saveSetting setting = $setting   ")
            // With a null context the setting is logged but not saved.
            context?.let {
                val sharedPreferences: SharedPreferences = it.getSharedPreferences("ConfigShare", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putInt("KEY_SETTING", setting)
                editor.apply()
            }
        }

        fun getSetting(context: Context): Int {
            val sharedPreferences: SharedPreferences = context.getSharedPreferences("ConfigShare", Context.MODE_PRIVATE)
            // Gives 0 when no setting has been saved.
            return sharedPreferences.getInt("KEY_SETTING", 0)
        }

        /** Whether the assist tab asks before a plugin changes the resolution; false once confirmed. */
        fun setShowResolutionConfirm(context: Context?, show: Boolean) {
            // Each safe call ends the chain when the context is null, so nothing is written.
            context?.getSharedPreferences("ConfigShare", Context.MODE_PRIVATE)?.edit()?.putBoolean("KEY_SHOW_RESOLUTION_CONFIRM", show)?.apply()
        }

        /** The preset chosen in the graphics overlay (KEY_SETTING): 1 is the user's own settings. */
        fun getFilterMode(context: Context): Int = getSetting(context)

        /** The id of the recommended profile the writer applies, null when none is chosen. */
        fun getFilename(): String? =
            MultiProcessSharedPref.getInstance().getString("selected_gfx_id_key", "")?.takeIf { it.isNotEmpty() }

        // 是否保存过分辨率开关
        fun hasResolutionOn(context: Context): Boolean {
            val sharedPreferences: SharedPreferences = context.getSharedPreferences("ConfigShare", Context.MODE_PRIVATE)
            // contains tells a never-saved switch apart from one saved as false, which the
            // getBoolean default in isResolutionOn cannot do.
            return sharedPreferences.contains("KEY_RESOLUTION_ON")
        }
    }
}
