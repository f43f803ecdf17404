package com.fb.gameassist.pubgmobile

import android.content.Context
import android.content.SharedPreferences

/** The PUBG assist's switches and loot-map choices. */
class PubgSharePrefManager private constructor(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun isMapResourceSelected(mapType: String, resType: String, defaultValue: Boolean): Boolean =
        prefs.getBoolean(mapResourceKey(mapType, resType), defaultValue)

    fun setMapResourceSelected(mapType: String, resType: String, selected: Boolean) {
        prefs.edit().putBoolean(mapResourceKey(mapType, resType), selected).apply()
    }

    fun getPubgResourceMapSwitchStatus(): Boolean = prefs.getBoolean(KEY_RESOURCE_MAP, false)
    fun setPubgResourceMapSwitch(on: Boolean) = prefs.edit().putBoolean(KEY_RESOURCE_MAP, on).apply()

    fun getPubgSightSwitchStatus(): Boolean = prefs.getBoolean(KEY_SIGHT, false)
    fun setPubgSightSwitch(on: Boolean) = prefs.edit().putBoolean(KEY_SIGHT, on).apply()

    fun getWeaponDetailSwitchStatus(): Boolean = prefs.getBoolean(KEY_WEAPON_DETAIL, false)
    fun setWeaponDetailSwitch(on: Boolean) = prefs.edit().putBoolean(KEY_WEAPON_DETAIL, on).apply()

    /** The crosshair image under assets/ and its width in dp. */
    fun getSightAssetPath(): String = prefs.getString(KEY_SIGHT_ASSET, DEFAULT_SIGHT_ASSET) ?: DEFAULT_SIGHT_ASSET
    fun setSightAssetPath(path: String) = prefs.edit().putString(KEY_SIGHT_ASSET, path).apply()
    fun getSightWidthDp(): Int = prefs.getInt(KEY_SIGHT_WIDTH, 48)
    fun setSightWidthDp(dp: Int) = prefs.edit().putInt(KEY_SIGHT_WIDTH, dp).apply()

    private fun mapResourceKey(mapType: String, resType: String) = "map_res_${mapType}_$resType"

    companion object {
        private const val PREFS_NAME = "pubg_assist"
        private const val KEY_RESOURCE_MAP = "resource_map_switch"
        private const val KEY_SIGHT = "sight_switch"
        private const val KEY_WEAPON_DETAIL = "weapon_detail_switch"
        private const val KEY_SIGHT_ASSET = "sight_asset"
        private const val KEY_SIGHT_WIDTH = "sight_width_dp"
        const val DEFAULT_SIGHT_ASSET = "pubg/sight/sight_dot.png"

        fun getInstance(context: Context): PubgSharePrefManager =
            PubgSharePrefManager(context.applicationContext ?: context)
    }
}
