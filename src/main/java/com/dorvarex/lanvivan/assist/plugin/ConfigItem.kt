package com.dorvarex.lanvivan.assist.plugin

import androidx.annotation.ArrayRes
import androidx.annotation.StringRes

/**
 * One row of the graphics editor: preference key, title, description, the array of choices and
 * the chosen index; [enabled] is cleared by the editor's conflict rules.
 */
data class ConfigItem(
    val key: String,
    @StringRes val title: Int,
    @StringRes val desc: Int,
    @ArrayRes val entries: Int,
    var value: Int,
    var enabled: Boolean = true
)
