/*
 * Measures and clears a fixed set of app cache folders on a pool thread. The folder list is
 * resolved once when the class loads; entries that getCacheFile could not resolve then stay null
 * and are skipped. Both entry points first check write-external-storage permission. Without it,
 * they call onHandleCacheNoPermission on the caller's thread; with it, they compute the size on a
 * pool thread and report it to a weakly held listener.
 */
package mt.util;

import android.Manifest;
import android.app.Activity;

import java.io.File;
import java.lang.ref.WeakReference;

import mt.util.thread.TaskExecutor;

import tv.athena.klog.api.KLog;

/**
 * App缓存文件清理器
 */
public class AppCacheManager {

    private static final String TAG = "CacheManager";

    private static final File[] CACHE_ARR;

    static {
        // getCacheFile creates each folder as a side effect, so loading this class creates these
        // folders.
        CACHE_ARR = new File[]{
                AppCacheFileUtil.getCacheFile(AppCacheFileUtil.CacheFileType.TEMP),
                AppCacheFileUtil.getCacheFile(AppCacheFileUtil.CacheFileType.DATA),
                AppCacheFileUtil.getCacheFile(AppCacheFileUtil.CacheFileType.UPGRADE),
                AppCacheFileUtil.getCacheFile(AppCacheFileUtil.CacheFileType.TakePhotoImg),
                AppCacheFileUtil.getCacheFile(AppCacheFileUtil.CacheFileType.LYRIC)
        };
    }

    public interface CacheHandleListener {
        /**
         * 处理缓存完成
         *
         * @param cacheSize  缓存大小
         */
        void onHandleCacheComplete(long cacheSize);

        /**
         * 没有权限
         */
        void onHandleCacheNoPermission();
    }

    /**
     * 清理缓存文件
     */
    public static void asynClearCache(Activity activity, CacheHandleListener listener) {
        // A null listener is ignored when permission is missing.
        boolean hadPermission = PermissionCheckUtil.checkHadPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hadPermission) {
            // The weak reference keeps the queued task from holding the listener alive; if the
            // listener is collected first, the result is dropped. The callback runs on the task's
            // thread.
            WeakReference<CacheHandleListener> handleListenerWeakReference = new WeakReference<>(listener);
            TaskExecutor.runInPoolThread(new Runnable() {
                @Override
                public void run() {
                    long cacheSize = 0;
                    //先获取缓存大小
                    cacheSize += sizeWithDir(CACHE_ARR);

                    KLog.i(TAG, "asynClearCache.size:" + cacheSize);
                    // 遍历清除子目录里的文件
                    clearSubFileWithDir(CACHE_ARR);
                    // The listener is notified only if it is still reachable.
                    if (handleListenerWeakReference != null && handleListenerWeakReference.get() != null) {
                        handleListenerWeakReference.get().onHandleCacheComplete(cacheSize);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onHandleCacheNoPermission();
            }
        }
    }

    /**
     * 获取缓存大小
     */
    public static void asynGetCacheSize(Activity activity, CacheHandleListener listener) {
        // Same flow as asynClearCache but without deleting anything.
        boolean hadPermission = PermissionCheckUtil.checkHadPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hadPermission) {
            WeakReference<CacheHandleListener> handleListenerWeakReference = new WeakReference<>(listener);
            TaskExecutor.runInPoolThread(new Runnable() {
                @Override
                public void run() {
                    long cacheSize = 0;
                    //先获取缓存大小
                    cacheSize += sizeWithDir(CACHE_ARR);

                    KLog.debug(TAG, "asynGetCacheSize.size:" + cacheSize);
                    if (handleListenerWeakReference != null && handleListenerWeakReference.get() != null) {
                        handleListenerWeakReference.get().onHandleCacheComplete(cacheSize);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onHandleCacheNoPermission();
            }
        }
    }

    /**
     * Skips null and missing entries, so one unresolved folder does not stop the rest from being
     * cleared.
     */
    private static void clearSubFileWithDir(File[] removeDirs) {
        File removeDir;
        for (int i = 0; i < removeDirs.length; i++) {
            removeDir = removeDirs[i];

            if (removeDir != null && removeDir.exists()) {
                FileUtil.redlDeleteDirWithFile(removeDir, false);
            }
        }
    }

    /**
     * Adds up the sizes of the entries that exist, with null or missing entries adding nothing;
     * the result is 0 when none exist.
     */
    private static long sizeWithDir(File[] sizeDirs) {
        long cacheSize = 0L;
        File dirFile;
        for (int i = 0; i < sizeDirs.length; i++) {
            dirFile = sizeDirs[i];

            if (dirFile != null && dirFile.exists()) {
                cacheSize += FileUtil.getFileOrDirSize(dirFile.getAbsolutePath());
            }
        }
        return cacheSize;
    }

}
