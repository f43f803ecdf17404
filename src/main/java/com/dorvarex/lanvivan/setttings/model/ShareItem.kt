package com.dorvarex.lanvivan.setttings.model

/** One entry of the share dialog. */
data class ShareItem(val icon: Int, val name: String, val pkg: String, val type: ShareType)
