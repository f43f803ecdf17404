package com.dorvarex.lanvivan.home.repo.bean

/** A banner on the game's detail screen: its picture and the page it links to. */
data class GameBannerBean(var id: String? = null, var picUrl: String? = null, var link: String? = null)
