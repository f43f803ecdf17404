/*
 * Resolves and creates the app's cache folders. Each CacheFileType names a subfolder and a storage
 * Category, and the Category's cacheDir picks a base directory from the current storage state.
 * getCacheFile joins the two, creates any missing folders and, for some types, a .nomedia marker,
 * returning null whenever a step fails. Helpers also build timestamped file names and report free
 * space in the external cache.
 */
package mt.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tv.athena.klog.api.KLog;

public class AppCacheFileUtil {
    private static final String ROOT_DIR_NAME = "Biu";

    /**
     * 获取缓存文件夹
     *
     * @param cacheFileType CacheFileType
     * @return 文件夹 File
     */
    public static File getCacheFile(CacheFileType cacheFileType) {
        // A null base (for example, a DCIM type while external storage is unmounted) returns null
        // before any folder is created.
        if (cacheFileType.cacheDir() == null) {
            return null;
        }
        File cacheFile;
        // Only the SDExtStorage category gets an extra Biu folder; every other category puts the
        // type's folder directly under its base.
        if (cacheFileType.getCategory() == CacheFileType.Category.SDExtStorage) {
            cacheFile = new File(cacheFileType.cacheDir(), ROOT_DIR_NAME);
        } else {
            cacheFile = cacheFileType.cacheDir();
        }
        // cacheDir() is evaluated again in the else branch and rereads storage state, so the
        // result can still be null here even after the first check passed.
        if (cacheFile == null) {
            KLog.error("AppCacheFileUtil", "getCacheDir failed Type:" + cacheFileType);
            return null;
        }
        // The exists check comes first because mkdirs also returns false for a folder that already
        // exists, which would otherwise be logged as a failure.
        if (!cacheFile.exists()) {
            if (!cacheFile.mkdirs()) {
                KLog.error("AppCacheFileUtil", "getCacheFile cache.mkdirs failed");
                return null;
            }
        }
        // For example, TEMP with the external cache available resolves to the external cache
        // folder plus temp.
        File dir = new File(cacheFile, cacheFileType.getDirName());
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                KLog.error("AppCacheFileUtil", "getCacheFile mkdirs failed :" + dir.getAbsolutePath());
                return null;
            }
            // The .nomedia marker is written only when this call created the folder.
            if (cacheFileType.noMedia) {
                createNomediaFile(dir);
            }
        }
        return dir;

    }

    /**
     * Puts an empty .nomedia file in dir so that media scanners skip the folder. A null dir or an
     * existing marker does nothing, and an IOException is logged rather than thrown.
     */
    public static void createNomediaFile(File dir) {
        if (dir == null) {
            return;
        }
        File nomediaFile = new File(dir, ".nomedia");
        if (!nomediaFile.exists()) {
            try {
                KLog.i("AppCacheFileUtil", "Create Nomedia Filed Success?" + nomediaFile.createNewFile());
            } catch (IOException e) {
                KLog.d("AppCacheFileUtil", "Create Nomedia Filed Failed!", e);
            }
        }

    }

    /**
     * Formats the current time as 14 digits from year down to second and appends suff as given, so
     * two calls within the same second return the same name.
     */
    public static String getFileName(String suff) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String time = df.format(new Date());
        return time + suff;
    }

    /**
     * 获取SDCache可用的大小(单位：MB)
     */
    public static long getSDCacheAvailableSize() {
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            return -1;
        }
        File cacheDir = getContext().getExternalCacheDir();
        if (cacheDir == null) {
            return -1;
        }
        StatFs statfs = new StatFs(cacheDir.getPath());
        long size = (long) statfs.getBlockSize() * statfs.getAvailableBlocks();
        return size / 1024 / 1024;
    }

    /**
     * Every directory lookup in this class goes through the application context.
     */
    private static Context getContext() {
        return RuntimeContext.getApplicationContext();
    }

    /**
     * 缓存文件类型
     */
    public enum CacheFileType {
        /**
         * 临时下载文件
         */
        TEMP("temp", Category.SDAndrCache, true),

        /**
         * AiFace存放生成后端小视频
         */
        AiFace("AiFace", Category.SDAndrCache, true),

        /**
         * 存放缓存的数据文件
         */
        DATA("data", Category.SDAndrCache, true),

        /**
         * 素材类视频文件
         */
        MATERIAL_RESULT_VIDEO("result_video", Category.SDDCIMExtStorage, false),
        /**
         * 素材类图片文件
         */
        MATERIAL_RESULT_IMAGE("result_image", Category.SDDCIMExtStorage, false),

        /**
         * 存放下载的新版本
         */
        UPGRADE("upgrade", Category.SDAndrCache, false),
        //相机拍照目录
        TakePhotoImg("images", Category.SDAndrCache, true),

        ClipFace("clipface", Category.SDAndrCache, true),
        LYRIC(".lyric", Category.SDAndrCache, true),
        LOCALVIDEO(".localVideo", Category.SDAndrCache, true),
        CAMERAEFFECT(".cameraEffect", Category.SDAndrCache, true),
        /**
         * DataFiles types live under the internal files folder, which does not depend on external
         * storage state.
         */
        LOCALVIDEOEDIT("localVideoEdit", Category.DataFiles, true),
        PUZZLE("puzzle", Category.DataFiles, true),
        LOCALVIDEOLIBFONT(".localVideoLibFont", Category.SDAndrCache, true),
        WATEREFFECT(".waterEffect", Category.SDAndrCache, true),
        LOCALALBUMEDIT("localAlbumEdit", Category.DataFiles, true),
        SIMPLE_CACHE("SimpleCache", Category.DataFiles, true),
        /**
         * Shares the folder name SimpleCache with SIMPLE_CACHE but uses the external cache base
         * instead of internal files.
         */
        SIMPLE_CACHE_CACHE("SimpleCache", Category.SDAndrCache, true),
        WALLPAPER("wallpaper", Category.SDAndrCache, true),
        WALLPAPER_FLOW_MUSIC("wallpaper_flow_music", Category.SDAndrCache, true);
        private String mDirName;
        private Category category;
        /**
         * Tells getCacheFile whether to add a .nomedia marker when it creates this type's folder.
         */
        private boolean noMedia;

        CacheFileType(String dirName, Category category, boolean noMedia) {
            mDirName = dirName;
            this.category = category;
            this.noMedia = noMedia;
        }

        /**
         * Returns null when category is null or when the category's own lookup yields null.
         */
        public File cacheDir() {
            return category == null ? null : category.cacheDir();
        }

        public Category getCategory() {
            return category;
        }

        public String getDirName() {
            return mDirName;
        }

        @Override
        public String toString() {
            // Two types share the name SimpleCache, so the failure log in getCacheFile prints the
            // same text for both.
            return mDirName;
        }

        /**
         * Each constant overrides cacheDir and reads storage state on every call, so the same type
         * can resolve to different bases over time.
         */
        private enum Category {
            /**
             * SD卡 安卓目录下的Cache
             */
            SDAndrCache {
                @Override
                File cacheDir() {
                    String sdStatus = Environment.getExternalStorageState();
                    File cacheFile = null;
                    // 检测sd是否可用
                    if (sdStatus.equals(Environment.MEDIA_MOUNTED) || !Environment.isExternalStorageRemovable()) {
                        cacheFile = getContext().getExternalCacheDir();
                    }
                    if (cacheFile == null) {
                        cacheFile = getContext().getCacheDir();
                    }
                    return cacheFile;
                }
            },
            /**
             * SD卡 安卓目录下的files, 一般是清理的时候会被清掉的目录
             */
            SDAndrFiles {
                @Override
                File cacheDir() {
                    String sdStatus = Environment.getExternalStorageState();
                    File cacheFile = null;
                    // 检测sd是否可用
                    if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                        cacheFile = getContext().getExternalFilesDir(null);
                    }
                    return cacheFile;
                }
            },
            /**
             * Data/data目录下的cache, 一般是在内存不足时会被自动清掉的
             */
            DataCache {
                @Override
                File cacheDir() {
                    return getContext().getCacheDir();
                }
            },
            /**
             * Data/data目录下的files, 一般是在清理的时候会被清掉的目录
             */
            DataFiles {
                @Override
                File cacheDir() {
                    return getContext().getFilesDir();
                }
            },
            /**
             * SD卡目录
             */
            SDExtStorage {
                @Override
                File cacheDir() {
                    String sdStatus = Environment.getExternalStorageState();
                    File cacheFile = null;
                    // 检测sd是否可用
                    if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                        cacheFile = Environment.getExternalStorageDirectory();
                    }
                    return cacheFile;
                }
            },
            /**
             * SD卡DCIM目录
             */
            SDDCIMExtStorage {
                @Override
                File cacheDir() {
                    String sdStatus = Environment.getExternalStorageState();
                    File cacheFile = null;
                    // 检测sd是否可用
                    if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                        // The MATERIAL_RESULT types land under DCIM without a .nomedia marker, so
                        // media scanners can index their output.
                        cacheFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    }
                    return cacheFile;
                }
            };

            /**
             * 目录获取
             *
             * @return 目录File
             */
            abstract File cacheDir();

        }
    }
}
