/*
 * Callback contract that keeps success, request errors, generic failure and failing result codes
 * apart.
 */
package mt.util.http;

public interface IResponseCallback<T> {

    void onSuccess(T t);

    void onRequestFailure(RequestError requestError);

    void onFailure();

    void onResultFailure(int code, String message);

}
