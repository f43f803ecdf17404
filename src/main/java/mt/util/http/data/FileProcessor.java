/*
 * Contract for running file requests: start and stop, add and finish requests, cancel them by
 * filter or by tag, and expose a handler, a byte-array pool and a context.
 */
package mt.util.http.data;

import android.content.Context;
import android.os.Handler;

import mt.util.http.ByteArrayPool;

public interface FileProcessor {

    void setHandler(Handler handler);

    Handler getHandler();

    /**
     * Filter interface for selective cancellation.
     */
    interface FileRequestFilter {
        boolean apply(FileRequest<?> request);
    }

    public void start();

    public void stop();

    public FileRequest add(FileRequest request);

    public void finish(FileRequest request);

    public void cancelAll(FileRequestFilter filter);

    public void cancelAll(Object tag);

    ByteArrayPool getByteArrayPool();

    Context getContext();
}
