/*
 * Wraps another BaseCache so that its load runs on a background task, its saves are written back
 * in the background, and readers block until a value is ready. loadedCacheLock is both the
 * "loaded" flag and the monitor used for wait and notifyAll, and result holds the value in memory.
 * Either preload or saveToCache must run first: loadFromCache waits in 200 ms slices and keeps
 * looping until the flag is set.
 */
package mt.util.http.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import mt.util.taskexecutor.YYTaskExecutor;

import tv.athena.klog.api.KLog;

public class AsyncCache<T> extends BaseCache<T> {

    private T result;
    private final AtomicBoolean loadedCacheLock = new AtomicBoolean(false);
    private BaseCache<T> innerCache;

    public AsyncCache(BaseCache<T> innerCache) {
        super(innerCache.getKey());
        this.innerCache = innerCache;
    }


    private void loadInnerCache() {
        try {
            KLog.i(TAG, "Begin load Cache!");
            T loaded = innerCache.loadFromCache();
            KLog.i(TAG, "load Cache Completed!");
            synchronized (loadedCacheLock) {
                // If a save already set the flag while the load was running, the loaded value is
                // dropped so the newer saved value is kept.
                if (!loadedCacheLock.get()) {
                    result = loaded;
                }
            }
        } finally {
            // This runs in finally, so waiters wake even if the inner load throws; result then
            // keeps its previous value.
            synchronized (loadedCacheLock) {
                loadedCacheLock.set(true);
                loadedCacheLock.notifyAll();
            }
        }
    }

    private T copyResult(T result) {
        synchronized (loadedCacheLock) {
            // Lists are shallow-copied so the caller and the cache never hold one list object; any
            // other type is returned as the same object.
            if (result instanceof List) {
                return (T) new ArrayList<>((List) result);
            }
        }
        return result;
    }

    @Override
    public T loadFromCache() {
        return waitForLoadedCompleted(200);
    }

    public void preload() {
        YYTaskExecutor.execute(() -> { loadInnerCache(); });
    }

    @Override
    public void saveToCache(final T result) {
        synchronized (loadedCacheLock) {
            this.result = copyResult(result);
            loadedCacheLock.set(true);
        }
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The task reads the field when it runs, not the value at the time of the call, so
                // it writes whatever was saved last.
                innerCache.saveToCache(AsyncCache.this.result);
            }
        });
    }
    public T waitForLoadedCompleted(long timeoutMills) {
        synchronized (loadedCacheLock) {
            // The loop only ends once the flag is set: a timeout logs and waits again, and an
            // interrupt is printed and otherwise ignored.
            while (!loadedCacheLock.get()) {
                KLog.i(TAG, "wait load Cache! %d", timeoutMills);
                try {
                    loadedCacheLock.wait(timeoutMills);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                KLog.i(TAG, "load Cache ! %d %s", timeoutMills, loadedCacheLock.get());
            }
            return copyResult(result);
        }
    }

}
