package mt.util.http.cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import mt.util.AppCacheFileUtil;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GsonFileCacheTest {

    @Test
    public void writesIntoTheFolderOfItsCacheType() {
        new GsonFileCache<String>("greeting", String.class).saveToCache("hello");
        File folder = AppCacheFileUtil.getCacheFile(AppCacheFileUtil.CacheFileType.SIMPLE_CACHE_CACHE);
        assertTrue(new File(folder, "greeting").isFile());
    }
}
