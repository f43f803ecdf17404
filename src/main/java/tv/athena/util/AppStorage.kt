package tv.athena.util

import android.content.Context
import java.io.File

/** Where the app keeps its files: external app storage when mounted, internal otherwise. */
object AppStorage {
    @JvmStatic
    fun getStorageDir(context: Context): File = context.getExternalFilesDir(null) ?: context.filesDir

    @JvmStatic
    fun cacheDir(context: Context): File = context.externalCacheDir ?: context.cacheDir

    @JvmStatic
    fun getCacheFilePath(context: Context): String = cacheDir(context).absolutePath
}
