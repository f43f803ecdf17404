package com.dorvarex.lanvivan.home.model

import androidx.annotation.DrawableRes

/** One help page of an assist plugin: its position, picture, text and page number. */
data class PluginDescBean(val index: Int, @DrawableRes val imageRes: Int, val text: String, val page: Int)
