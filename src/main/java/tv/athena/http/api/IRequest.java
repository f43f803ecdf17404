package tv.athena.http.api;

import java.util.Map;

import tv.athena.http.api.callback.ICallback;
import tv.athena.http.api.callback.IProgressListener;

/** A request built from an API interface method; nothing is sent until enqueue or execute. */
public interface IRequest<T> {
    String getUrl();

    IRequest<T> addHeaders(Map<String, String> headers);

    IRequest<T> setProgressListener(IProgressListener listener);

    /** Sends the request on OkHttp's threads; the callback runs there. */
    void enqueue(ICallback<T> callback);

    /** Sends the request on the calling thread; the callback runs there before this returns. */
    void execute(ICallback<T> callback);

    void cancel();

    boolean isCanceled();
}
