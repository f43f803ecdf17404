package com.dorvarex.lanvivan.home.repo.bean

import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref

/** Records when the user last entered the game from the detail screen. */
object GameDataUtil {
    const val KEY_GAME_ENTER_TIME = "game_enter_time"

    @JvmStatic
    fun saveGameEnterTimeData() {
        MultiProcessSharedPref.getInstance().putLong(KEY_GAME_ENTER_TIME, System.currentTimeMillis())
    }
}
