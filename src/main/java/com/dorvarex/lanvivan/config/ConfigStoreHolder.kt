package com.dorvarex.lanvivan.config

import android.content.Context

/**
 * Stores the preset overlay's state in the graphics store (prefs ConfigShare): the preset
 * position under KEY_SETTING, the control positions under their KEY_* names.
 */
object ConfigStoreHolder {

    /** Writes [settings] as the user's choices: the writer applies them from then on. */
    fun save(context: Context?, settings: ConfigSettings) {
        context ?: return
        GraphicsConfigStore.saveSetting(context, settings.setting)
        val current = GraphicsConfigStore.loadConfigs(context)
        val shadowNow = current.getValueById("KEY_SHADOW_INT")
        val values = mapOf(
            "KEY_RESOLUTION" to settings.resolution,
            "KEY_GRAPHICS" to settings.graphics,
            "KEY_FPS" to settings.fps,
            "KEY_ANTI_ALIASING" to settings.antiAliasing,
            "KEY_STYLE" to settings.style,
            "KEY_LIGHT_EFFECT" to settings.lightEffect,
            // The switch only says on or off: an earlier shadow level above 0 is kept.
            "KEY_SHADOW_INT" to if (settings.shadow) maxOf(shadowNow, 1) else 0,
            "KEY_GPU_INT" to if (settings.gpu) 1 else 0
        )
        GraphicsConfigStore.saveConfigs(context, current.map { item ->
            values[item.id]?.let { item.copy(value = it) } ?: item
        })
    }

    fun saveSetting(context: Context?, setting: Int) = GraphicsConfigStore.saveSetting(context, setting)

    fun load(context: Context): ConfigSettings {
        val list = GraphicsConfigStore.loadConfigs(context)
        fun v(key: String) = maxOf(list.getValueById(key), 0)
        return ConfigSettings(
            GraphicsConfigStore.getSetting(context),
            v("KEY_RESOLUTION"), v("KEY_GRAPHICS"), v("KEY_FPS"), v("KEY_ANTI_ALIASING"),
            v("KEY_STYLE"), v("KEY_LIGHT_EFFECT"), v("KEY_SHADOW_INT") > 0, v("KEY_GPU_INT") > 0
        )
    }
}
