package com.dorvarex.lanvivan.home.model

import com.dorvarex.lanvivan.config.ConfigItem

/**
 * The recommended graphics profiles from the server: the one for this device ([machine]) and the
 * common ones. Each profile is a list of stored choices ([ConfigItem] id/default/value).
 */
data class GFXData(
    val machine: Profile,
    val common: List<Profile> = emptyList()
) {
    data class Profile(
        val id: String,
        val name: String? = null,
        val desc: String? = null,
        val config: List<ConfigItem> = emptyList()
    )
}
