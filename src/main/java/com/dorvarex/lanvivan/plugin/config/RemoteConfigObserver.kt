package com.dorvarex.lanvivan.plugin.config

import android.content.Context
import android.os.Environment
import android.os.FileObserver
import com.dorvarex.lanvivan.bratadex.utils.AppUtils
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import java.io.File

/**
 * Watches the game's data folder for config files the game writes or removes while it runs, and
 * keeps the last changed file and the number of changes seen.
 */
class RemoteConfigObserver(private val context: Context, val path: String) :
    FileObserver(path, CLOSE_WRITE or MOVED_TO or DELETE) {

    @Volatile
    var lastChanged: String? = null
        private set

    @Volatile
    var changeCount: Int = 0
        private set

    override fun onEvent(event: Int, file: String?) {
        if (file == null) return
        lastChanged = file
        changeCount++
        FlashLog.logInfo(TAG, "config changed: event=$event file=$path/$file")
    }

    companion object {
        private const val TAG = "RemoteConfigObserver"

        /** The game's external data folder: `<external storage>/Android/data/<game package>/files`. */
        fun resolvePath(context: Context): String {
            val pkg = AppUtils.getGamePackage(context)
            return File(Environment.getExternalStorageDirectory(), "Android/data/$pkg/files").absolutePath
        }
    }
}
