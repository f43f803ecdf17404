package com.dorvarex.lanvivan.home.repo.bean

import android.content.pm.ApplicationInfo

/** One installed game: label, package, version name; [isSelected] marks the game worked on. */
data class GameVersionBean(
    val gameName: String,
    val packageName: String,
    val gameVersion: String,
    val appInfo: ApplicationInfo?,
    var isSelected: Boolean = false
)
