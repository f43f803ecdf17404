package mt.util.http;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Dispatch queue contract. Requests enter through add and leave through finish, and they can be
 * cancelled all at once, by tag, or by a filter.
 */
public interface  RequestProcessor {

    public ByteArrayPool getByteArrayPool();

    /**
     * Adds a Request to the dispatch queue.
     *
     * @param request The request to service
     * @return The passed-in request
     */
    public Request add(Request request);

    /**
     * Cancels all requests in this queue.
     */
    public void cancelAll();

    /**
     * 按照tag取消请求
     *
     * @param tag
     */
    void cancelAll(Object tag);

    /**
     * 按照过滤器取消请求
     *
     * @param filter
     */
    void cancelAll(RequestFilter filter);

    /**
     * Called when a request has been finished processing.
     *
     * @param request The request that has finished
     */
    public void finish(Request request);

    public Handler getHandler();

    public void setHandler(Handler handler);

    public boolean isDebug();

    public void setDebug(boolean debug);

    /**
     * Returns the pause state as an AtomicBoolean, so callers can read it directly instead of
     * going through pause and resume.
     */
    public AtomicBoolean getPause();

    public void pause();

    public void resume();

    public void stop();

    public void start();

    public String dump();
    /**
     * 添加网络拦截器
     * @param requestIntercepter
     */
    void addRequestIntercepter(RequestIntercepter requestIntercepter);

    /**
     * Predicate for cancelAll(RequestFilter). The implementation decides which requests it cancels
     * from each result.
     */
    public interface RequestFilter {
        public boolean apply(Request<?> request);
    }

}
