/*
 * IResponseCallback with empty bodies; subclasses override only the outcomes they need, and the
 * rest are silently ignored.
 */
package mt.util.http;

public class JsonArrayResponseCallback<T> implements IResponseCallback<T> {

    @Override
    public void onFailure() {

    }

    @Override
    public void onRequestFailure(RequestError requestError) {

    }

    @Override
    public void onResultFailure(int code, String message) {

    }

    @Override
    public void onSuccess(T t) {
    }
}
