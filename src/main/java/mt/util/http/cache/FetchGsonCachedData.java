/*
 * Backs FetchData's cache hooks with a GsonFileCache named by localFileKey and typed by the given
 * class, and resolves a shared directory for HTTP caching.
 */
package mt.util.http.cache;

import java.io.File;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import mt.util.http.DiskCache;
import mt.util.http.HttpResult;

public abstract class FetchGsonCachedData<R extends HttpResult> extends FetchData<R> {
    private GsonFileCache<R> mGsonFileCache;

    public FetchGsonCachedData(String localFileKey, Class<R> type) {
        super();
        mGsonFileCache = new GsonFileCache<>(localFileKey, type);
    }

    public FetchGsonCachedData(String localFileKey, Class<R> type, long delay) {
        super();
        mGsonFileCache = new GsonFileCache<>(localFileKey, type);
        // Runs after mGsonFileCache is set, because loadData(delay) reads the file cache at once;
        // it replaces the stream that super() built.
        this.loadData(delay);
    }

    public FetchGsonCachedData(int strategy, String localFileKey, Class<R> type) {
        super(strategy);
        mGsonFileCache = new GsonFileCache<>(localFileKey, type);
    }

    public static File getHttpCacheDir() {
        // Reuses the cached directory only while it still exists on disk; otherwise it resolves
        // "HttpCache" under the app's cache dir again and creates it if it is missing.
        if (sHttpCacheDir != null && sHttpCacheDir.exists()) {
            return sHttpCacheDir;
        }
        File cacheDir = DiskCache.getCacheDir(BasicConfig.getInstance().getAppContext(), "HttpCache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        sHttpCacheDir = cacheDir;
        return cacheDir;
    }

    private static File sHttpCacheDir;

    @Override
    protected R loadFromCache() {
        return mGsonFileCache.loadFromCache();
    }

    @Override
    protected void saveToCache(R result) {
        mGsonFileCache.saveToCache(result);
    }
}
