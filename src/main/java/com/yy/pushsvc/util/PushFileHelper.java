package com.yy.pushsvc.util;

import android.content.Context;

import java.io.File;

/** Files of the SDK under the app's files dir. */
public class PushFileHelper {
    private static final PushFileHelper INSTANCE = new PushFileHelper();
    private File dir;

    public static PushFileHelper instance() {
        return INSTANCE;
    }

    public void init(Context context) {
        dir = new File(context.getFilesDir(), "yypush");
        dir.mkdirs();
    }

    public String getPushLogConfigFilePath() {
        return new File(dir, "logconfig").getAbsolutePath();
    }
}
