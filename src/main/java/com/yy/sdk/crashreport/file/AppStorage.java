/*
 * Hands out one process-wide AppStorage that picks a directory for app files, preferring external
 * app storage when the caller asks for it and the shared ExternalStorageState reports it writable,
 * and otherwise using the internal files directory.
 */
package com.yy.sdk.crashreport.file;

import android.content.Context;

import java.io.File;

public class AppStorage {

    private static volatile AppStorage instance;
    private ExternalStorageState mState = null;
    private Context mContext = null;

    private AppStorage(Context context) {
        mContext = context;
        mState = new ExternalStorageState(context);
    }

    /**
     * Double-checked locking on the volatile field; only the first call's context is kept, and
     * contexts passed later are ignored.
     */
    public static AppStorage singleInstance(Context context) {
        if (instance == null) {
            synchronized (AppStorage.class) {
                if (instance == null) {
                    instance = new AppStorage(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取应用文件目录，外部存储可写时优先使用外部目录，否则使用内部目录
     *
     * @param type:    子目录，为NULL时返回根目录
     * @param isExternal : 是否优先使用外部存储
     * @return 文件目录
     */
    public File getAppFiles(String type, Boolean isExternal) {

        // Unboxing a null isExternal throws NullPointerException; getExternalFilesDir can still
        // return null, which falls back to internal storage.
        if (isExternal && mState.isExternalStorageWriteable()) {
            File file = mContext.getExternalFilesDir(type);
            if (file == null) {
                return getInternalAppFiles(type);
            } else {
                return file;
            }
        }
        return getInternalAppFiles(type);
    }

    private File getInternalAppFiles(String type) {
        if (type == null) {
            return mContext.getFilesDir();
        } else {
            // The subdirectory File is only built here, not created on disk.
            return new File(mContext.getFilesDir(), type);
        }
    }
}
