package tv.athena.util.cache

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import java.io.File
import kotlin.jvm.JvmStatic

/**
 * <p>
 * <b>共用的文件目录管理</b>
 */
object CacheDirUtils {
    @JvmStatic
    fun getCacheFile(context: Context, uniqueName: String): File =
        getCacheFileAt(context,  false, uniqueName)

    /**
     * isInternal 为 true 时存储到应用内部缓存目录，否则在外部存储可用或不可卸载时存储到外部缓存目录。
     */
    @JvmStatic
    fun getCacheFileAt(context: Context, isInternal: Boolean, uniqueName: String): File {
        // External cache is used if storage is mounted writable, or not removable;
        // otherwise internal. Example: uniqueName "img" gives the chosen directory path plus
        // "/img".
        return File(
            (if (isInternal) context.cacheDir.path
            else if (isExternalStorageAvailable() || !isCacheStorageRemovable()) getExternalCacheDirectory(context).path
            else context.cacheDir.path) + File.separator + uniqueName
        )
    }

    /**
     * 获取外部缓存目录，有写权限时使用SD卡根目录
     * @return 返回此文件夹
     */
    private fun getExternalCacheDirectory(context: Context): File = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // Above API 28 the app's own external cache is used even with write permission; at or
            // below, permission selects the storage root.
            context.externalCacheDir
        } else if (hasWriteStoragePermission(context)) File(Environment.getExternalStorageDirectory().path)
        else context.externalCacheDir

    /**
     * 判断是否获得存储的写权限
     */
    private fun hasWriteStoragePermission(context: Context): Boolean =
        context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    /**
     * 检查外部存储是否可用
     */
    private fun isExternalStorageAvailable(): Boolean = isStorageMounted()

    /**
     * 判断外部存储是否可以卸载出去
     */
    private fun isCacheStorageRemovable(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) Environment.isExternalStorageRemovable()
        else true

    /**
     * Only MEDIA_MOUNTED counts; MEDIA_MOUNTED_READ_ONLY is not writable and does not count.
     */
    private fun isStorageMounted(): Boolean {
        val envState = Environment.getExternalStorageState()
        return Environment.MEDIA_MOUNTED == envState
    }
}
