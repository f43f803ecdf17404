/*
 * Stateless RxJava mapping function, shared through INSTANCE, that hands each HttpResult to
 * FetchData.cacheResult and passes the same object on unchanged.
 */
package mt.util.http.cache;

import io.reactivex.functions.Function;

import mt.util.http.HttpResult;

public final class HttpResultCacheMapper implements Function<HttpResult<?>, HttpResult<?>> {
    public static final HttpResultCacheMapper INSTANCE = new HttpResultCacheMapper();

    private HttpResultCacheMapper() {
    }

    @Override
    public final HttpResult<?> apply(HttpResult<?> paramHttpResult) throws Exception {
        FetchData.cacheResult(paramHttpResult);
        return paramHttpResult;
    }
}
