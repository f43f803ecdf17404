package com.dorvarex.lanvivan.config

/**
 * One stored graphics choice: the preference key, its default index and the chosen index.
 * GfxConfigActivity names it SavedConfigItem.
 */
data class ConfigItem(val id: String, val default: Int, val value: Int)
