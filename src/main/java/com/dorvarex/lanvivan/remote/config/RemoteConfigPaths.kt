package com.dorvarex.lanvivan.remote.config

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * Where a game's graphics files live. The direct path is the game's own UserCustom.ini on shared
 * storage; the local path is this app's working copy of it (written when direct_write_file is off,
 * then copied from [sourcePath] to [targetPath]); the active path is the game's Active.sav.
 * The one class for both `remote.config` and `module.remoteconfig` callers.
 */
object RemoteConfigPaths {

    private const val SAVED = "files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved"

    private fun gameSavedDir(packageName: String): File =
        File(Environment.getExternalStorageDirectory(), "Android/data/$packageName/$SAVED")

    @JvmStatic
    fun getDirectPath(context: Context, packageName: String): String =
        File(gameSavedDir(packageName), "Config/Android/UserCustom.ini").path

    @JvmStatic
    fun getLocalPath(context: Context, packageName: String): String =
        File(context.filesDir, "gfx/$packageName/UserCustom.ini").path

    @JvmStatic
    fun getActivePath(context: Context, packageName: String): String =
        File(gameSavedDir(packageName), "SaveGames/Active.sav").path

    @JvmStatic
    fun sourcePath(context: Context, packageName: String): String = getLocalPath(context, packageName)

    @JvmStatic
    fun targetPath(context: Context, packageName: String): String = getDirectPath(context, packageName)
}
