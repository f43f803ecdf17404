package com.dorvarex.lanvivan.repo

/** An activity notice of the app server: its picture, the page it links to, and whether it pops up. */
data class ActivityNoticeBean(
    var id: String = "",
    var link: String = "",
    var picUrl: String = "",
    var popup: Boolean = false
)
