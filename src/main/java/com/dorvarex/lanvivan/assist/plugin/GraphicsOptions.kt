/*
 * Builds the ConfigItem lists that back the graphics option adapters. The enhanced list has
 * eighteen settings and the normal list keeps eight of them. Each item pairs a setting key with a
 * title string, a description string, an array resource of choices and a starting value. The
 * starting value is read from GraphicsConfigStore.keyValueMap. Both lists are built once, when
 * this object is first initialized, and the normal list is derived from the enhanced one.
 */
package com.dorvarex.lanvivan.assist.plugin

import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.config.GraphicsConfigStore

/**
 * Both properties are computed in declaration order when the object initializes, so
 * enhancedAdapterDataList already exists when the filter below runs. Later changes to
 * GraphicsConfigStore.keyValueMap do not redo these lookups, and later edits to the ArrayList do
 * not change normalAdapterDataList.
 */
object GraphicsOptions {

    /**
     * Each key string does two jobs: it is the item's key and it is the lookup key into
     * keyValueMap. Renaming one use without the other breaks that link, and the lookup would fall
     * back to 0 without any error. The "QUATITY" spelling must therefore stay the same here, in
     * the map and in the exclusion set below. The list order here is the order the items keep in
     * both lists.
     */
    val enhancedAdapterDataList = arrayListOf(
            ConfigItem(
                    "KEY_RESOLUTION",
                    R.string.config_resolution_option_title,
                    R.string.config_resolution_option_des,
                    R.array.resolution,
                    GraphicsConfigStore.keyValueMap["KEY_RESOLUTION"] ?: 0
            ),
            ConfigItem(
                    "KEY_GRAPHICS",
                    R.string.config_graphics_options_title,
                    R.string.config_graphics_option_des,
                    R.array.graphics,
                    GraphicsConfigStore.keyValueMap["KEY_GRAPHICS"] ?: 0
            ),
            ConfigItem(
                    "KEY_FPS",
                    R.string.config_fps_title,
                    R.string.config_fps_option_des,
                    R.array.fps,
                    GraphicsConfigStore.keyValueMap["KEY_FPS"] ?: 0
            ),
            ConfigItem(
                    "KEY_ANTI_ALIASING",
                    R.string.config_antiAliasing_option_title,
                    R.string.config_antiAliasing_option_des,
                    R.array.antiAliasing,
                    GraphicsConfigStore.keyValueMap["KEY_ANTI_ALIASING"] ?: 0
            ),
            ConfigItem(
                    "KEY_STYLE",
                    R.string.config_styles_option_title,
                    R.string.config_styles_option_des,
                    R.array.styles,
                    GraphicsConfigStore.keyValueMap["KEY_STYLE"] ?: 0
            ),
            ConfigItem(
                    "KEY_RENDERING_QUALITY",
                    R.string.config_rendering_quality_option_title,
                    R.string.config_rendering_quality_option_des,
                    R.array.renderingQuality,
                    GraphicsConfigStore.keyValueMap["KEY_RENDERING_QUALITY"] ?: 0
            ),
            ConfigItem(
                    "KEY_SHADOW_INT",
                    R.string.config_shadows_option_title,
                    R.string.config_shadows_option_des,
                    R.array.shadows,
                    GraphicsConfigStore.keyValueMap["KEY_SHADOW_INT"] ?: 0
            ),
            ConfigItem(
                    "KEY_SHADOW_DISTANCE",
                    R.string.config_shadow_distance_title,
                    R.string.config_shadow_distance_des,
                    R.array.shadowDistance,
                    GraphicsConfigStore.keyValueMap["KEY_SHADOW_DISTANCE"] ?: 0
            ),
            ConfigItem(
                    "KEY_MOVING_SHADOWS",
                    R.string.config_moving_shadows_title,
                    R.string.config_moving_shadows_des,
                    R.array.movingShadows,
                    GraphicsConfigStore.keyValueMap["KEY_MOVING_SHADOWS"] ?: 0
            ),
            ConfigItem(
                    "KEY_TEXTURE_QUATITY",
                    R.string.config_texture_quatity_title,
                    R.string.config_texture_quatity_des,
                    R.array.textureQuatity,
                    GraphicsConfigStore.keyValueMap["KEY_TEXTURE_QUATITY"] ?: 0
            ),
            ConfigItem(
                    "KEY_EFFECT_QUATITY",
                    R.string.config_effect_quatity_title,
                    R.string.config_effect_quatity_des,
                    R.array.effect_quatity,
                    GraphicsConfigStore.keyValueMap["KEY_EFFECT_QUATITY"] ?: 0
            ),
            ConfigItem(
                    "KEY_IMPROVEMENT_FOR_EFFECTS",
                    R.string.config_improvement_for_effects_title,
                    R.string.config_improvement_for_effects_des,
                    R.array.improvement_for_effects,
                    GraphicsConfigStore.keyValueMap["KEY_IMPROVEMENT_FOR_EFFECTS"] ?: 0
            ),
            ConfigItem(
                    "KEY_OBJECTS_LOD_DISTANCE",
                    R.string.config_objects_lod_distance_title,
                    R.string.config_objects_lod_distance_des,
                    R.array.objects_lod_distance,
                    GraphicsConfigStore.keyValueMap["KEY_OBJECTS_LOD_DISTANCE"] ?: 0
            ),
            ConfigItem(
                    "KEY_FOLIAGE_LOD_DISTANCE",
                    R.string.config_foliage_lod_distance_title,
                    R.string.config_foliage_lod_distance_des,
                    R.array.foliage_lod_distance,
                    GraphicsConfigStore.keyValueMap["KEY_FOLIAGE_LOD_DISTANCE"] ?: 0
            ),
            ConfigItem(
                    "KEY_COLOR_FORMAT",
                    R.string.config_color_format_title,
                    R.string.config_color_format_des,
                    R.array.color_format,
                    GraphicsConfigStore.keyValueMap["KEY_COLOR_FORMAT"] ?: 0
            ),
            ConfigItem(
                    "KEY_DETAIL_MODE",
                    R.string.config_detail_mode_title,
                    R.string.config_detail_mode_des,
                    R.array.detail_mode,
                    GraphicsConfigStore.keyValueMap["KEY_DETAIL_MODE"] ?: 0
            ),
            ConfigItem(
                    "KEY_LIGHT_EFFECT",
                    R.string.config_lightEffect_option_title,
                    R.string.config_lightEffect_option_des,
                    R.array.lightEffect,
                    GraphicsConfigStore.keyValueMap["KEY_LIGHT_EFFECT"] ?: 0
            ),
            ConfigItem(
                    "KEY_GPU_INT",
                    R.string.config_gpu_option_title,
                    R.string.config_gpu_option_des,
                    R.array.gpu,
                    GraphicsConfigStore.keyValueMap["KEY_GPU_INT"] ?: 0
            )
    )

    // The enhanced list without the options listed below
    val normalAdapterDataList = enhancedAdapterDataList
            .filter {
                // Items are dropped only when their key matches a string in this set exactly, so a
                // misspelled entry would leave that option in the normal list. All ten keys in the
                // set appear in the enhanced list. Removing them leaves RESOLUTION, GRAPHICS, FPS,
                // ANTI_ALIASING, STYLE, SHADOW_INT, LIGHT_EFFECT and GPU_INT, in their original
                // order. The set is built again for every element the filter checks. filter
                // returns a new read-only list that holds the same ConfigItem instances, not
                // copies.
                !setOf(
                        "KEY_IMPROVEMENT_FOR_EFFECTS",
                        "KEY_EFFECT_QUATITY",
                        "KEY_COLOR_FORMAT",
                        "KEY_OBJECTS_LOD_DISTANCE",
                        "KEY_DETAIL_MODE",
                        "KEY_RENDERING_QUALITY",
                        "KEY_TEXTURE_QUATITY",
                        "KEY_FOLIAGE_LOD_DISTANCE",
                        "KEY_MOVING_SHADOWS",
                        "KEY_SHADOW_DISTANCE"
                ).contains(it.key)
            }
}
