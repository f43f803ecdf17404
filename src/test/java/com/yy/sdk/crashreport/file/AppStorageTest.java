package com.yy.sdk.crashreport.file;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppStorageTest {

    @Test
    public void usesExternalFilesOnlyWhileStorageIsWritable() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        AppStorage storage = AppStorage.singleInstance(context);

        assertEquals(new File(context.getFilesDir(), "crash"), storage.getAppFiles("crash", true));
        assertEquals(context.getFilesDir(), storage.getAppFiles(null, false));
    }
}
