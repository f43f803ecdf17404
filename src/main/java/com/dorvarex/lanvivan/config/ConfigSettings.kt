package com.dorvarex.lanvivan.config

/**
 * The preset overlay's state: [setting] is the preset position (0 recommended, 1 custom,
 * 2 default) and the rest are the control positions.
 */
data class ConfigSettings(
    val setting: Int,
    val resolution: Int,
    val graphics: Int,
    val fps: Int,
    val antiAliasing: Int,
    val style: Int,
    val lightEffect: Int,
    val shadow: Boolean,
    val gpu: Boolean
)
