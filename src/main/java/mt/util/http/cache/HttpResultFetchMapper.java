/*
 * Stateless RxJava mapping function, used through its single INSTANCE, that passes each HttpResult
 * to FetchData.saveAndWrapResult and then emits that same object downstream.
 */
package mt.util.http.cache;

import io.reactivex.functions.Function;

import mt.util.http.HttpResult;

public final class HttpResultFetchMapper implements Function<HttpResult<?>, HttpResult<?>> {
    public static final HttpResultFetchMapper INSTANCE = new HttpResultFetchMapper();

    private HttpResultFetchMapper() {
    }

    @Override
    public final HttpResult<?> apply(HttpResult<?> paramHttpResult) throws Exception {
        FetchData.saveAndWrapResult(paramHttpResult);
        return paramHttpResult;
    }
}
