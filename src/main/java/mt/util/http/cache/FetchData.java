/*
 * Builds an RxJava stream that fetches an HttpResult from the network, rejects results with a
 * non-zero code or no data, and, depending on strategy bits, saves good results or falls back to
 * the subclass cache. The stream is built in the constructor, so loadFromRemote is called before
 * any subclass constructor body runs and must not rely on fields that body sets. Errors reach
 * subscribers as FetchedDataResult items rather than as stream errors. The network path produces
 * status 1, the cache fallback status 2, and a failure with no data status 0.
 */
package mt.util.http.cache;

import android.util.Log;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import mt.util.http.HttpResult;
import mt.util.http.ServerException;

import tv.athena.klog.api.KLog;

public abstract class FetchData<R extends HttpResult> {
    public static final String TAG = "FetchData";

    /**
     * Strategy bits: 1 saves network results, 2 reads the cache on failure; the default is 1|2 =
     * 3, meaning both.
     */
    public static final int STRATEGY_SAVE_CACHE = 1;
    public static final int STRATEGY_READ_CACHE = 1 << 1;
    private Observable<FetchedDataResult<R>> result;

    public FetchData() {
        this(STRATEGY_SAVE_CACHE | STRATEGY_READ_CACHE);
    }

    public FetchData(int strategy) {
        result = this.loadData(strategy);
    }

    protected abstract Observable<R> loadFromRemote();

    protected abstract R loadFromCache();

    protected abstract void saveToCache(R result);
    
    public Observable<FetchedDataResult<R>> asFetchDataObservable() {
        return result;
    }

    public Observable<R> asObservable() {
        return result
                .map(fetchedDataResult -> {
                    if (null == fetchedDataResult.getData()) {
                        throw new RuntimeException(fetchedDataResult.getError());
                    } else {
                        return fetchedDataResult.getData();
                    }
                });
    }

    protected void loadData(long delay) {
        // Replaces the constructor's stream. loadFromCache runs now on the calling thread, and its
        // value is emitted as status 2 after delay ms. The network result is merged in and is
        // always saved as status 1, whatever the strategy. A network failure becomes status 3
        // instead of an error, so the cached item still arrives, and the two items come in
        // whichever order they finish.
        result = Observable.just(new FetchedDataResult(loadFromCache(), 2, null))
                .delay(delay, TimeUnit.MILLISECONDS)
                .onErrorReturn(throwable -> {
                    KLog.d(TAG, "cache error it:", throwable);
                    return new FetchedDataResult<R>(
                            null,
                            4,
                            new Throwable("net error"));
                })
                .mergeWith(loadFromRemote()
                        .map(FetchData::checkAndLogResult)
                        .map(r -> saveAndWrapResult((R) r))
                        .onErrorReturn(throwable -> {
                            KLog.d(TAG, "net error it:", throwable);
                            return new FetchedDataResult<>(null, 3, new Throwable("net error"));
                        }));
    }


    private Observable<FetchedDataResult<R>> loadData(int strategy) {
        // A checked result is wrapped as status 1 and saved when the save bit is set; any error,
        // including a rejected code, becomes one final item through handleLoadError.
        return loadFromRemote()
                .map(FetchData::checkResult)
                .map(r -> handleRemoteResult(strategy, (R)r))
                .onErrorReturn(throwable -> handleLoadError(strategy, throwable));
    }

    // Logs the result and rejects it when the code is not 0 or the data is missing.
    private static HttpResult checkAndLogResult(HttpResult result) throws Exception {
        KLog.i(TAG, "result:", result);
        if (result.code != 0 || result.data == null) {
            throw new ServerException(result.code);
        }
        return result;
    }

    // Rejects the result when the code is not 0 or the data is missing.
    private static HttpResult checkResult(HttpResult result) throws Exception {
        if (result.code != 0 || result.data == null) {
            throw new ServerException(result.code);
        }
        return result;
    }

    private FetchedDataResult saveAndWrapResult(R it) throws Exception {
        KLog.i(TAG, "saveToCache it: " + it);
        saveToCache(it);
        return new FetchedDataResult<>(it, 1, null);
    }

    private FetchedDataResult handleRemoteResult(int strategy, R result) throws Exception {
        // Example: with strategy 2 (read only) the save is skipped, but the result is still
        // returned as status 1.
        if ((strategy & STRATEGY_SAVE_CACHE) == STRATEGY_SAVE_CACHE) {
            saveToCache((R) result);
        }
        return new FetchedDataResult<>(result, 1, null);
    }

    private FetchedDataResult handleLoadError(int strategy, Throwable throwable) throws Exception {
        KLog.i(TAG, "Load  Data Error! %s", Log.getStackTraceString(throwable));
        // Without the read bit (e.g. strategy 1) the error gives status 0 and no data. With it,
        // cached data gives status 2 and keeps the error, and an empty cache gives status 0.
        if ((strategy & STRATEGY_READ_CACHE) != STRATEGY_READ_CACHE) {
            return new FetchedDataResult(null, 0, throwable);
        } else {
            R data = loadFromCache();
            if (data != null) {
                return new FetchedDataResult<>(
                        data,
                        2,
                        throwable);
            } else {
                return new FetchedDataResult<>(
                        null,
                        0,
                        throwable);
            }
        }
    }
}
