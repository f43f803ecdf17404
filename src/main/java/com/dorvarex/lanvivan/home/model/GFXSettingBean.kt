package com.dorvarex.lanvivan.home.model

/**
 * One row of the recommendation list: a profile ([itemType] 1, [id] of a [GFXData] profile) or
 * the custom-settings row ([itemType] 2).
 */
data class GFXSettingBean(
    val itemType: Int,
    val name: String,
    val desc: String,
    val id: String,
    val isEnabled: Boolean = true
)
