package com.dorvarex.lanvivan.help.model

/** One entry of the help list: a title, an optional text and an optional picture URL. */
data class HelpItem(val title: String = "", val desc: String? = null, val icon: String? = null)
