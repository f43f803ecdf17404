/*
 * Gives every IResponseCallback method an empty body, so a caller can subclass it and override
 * only the outcomes it cares about.
 */
package mt.util.http;

/**
 * 一般用法
 *
 * @param <T>
 */
public class ResponseCallback<T> implements IResponseCallback<T> {
    @Override
    public void onSuccess(T result) {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onRequestFailure(RequestError response) {

    }

    @Override
    public void onResultFailure(int code, String description) {

    }

}
