package mt.util;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppCacheManagerTest {

    @Test
    public void clearingEmptiesTheCacheFoldersButKeepsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        File dir = AppCacheFileUtil.getCacheFile(AppCacheFileUtil.CacheFileType.TEMP);
        File old = new File(dir, "old.tmp");
        assertTrue(old.createNewFile());

        CountDownLatch done = new CountDownLatch(1);
        AppCacheManager.CacheHandleListener listener = new AppCacheManager.CacheHandleListener() {
            @Override
            public void onHandleCacheComplete(long cacheSize) {
                done.countDown();
            }

            @Override
            public void onHandleCacheNoPermission() {
            }
        };
        AppCacheManager.asynClearCache(activity, listener);
        assertTrue(done.await(5, TimeUnit.SECONDS));

        assertFalse(old.exists());
        assertTrue(dir.isDirectory());
    }
}
