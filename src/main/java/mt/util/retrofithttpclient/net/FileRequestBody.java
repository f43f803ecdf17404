/*
 * Wraps an upload RequestBody so each write through the real network sink reports cumulative bytes
 * to a FileCallbackObserver. Length and media type come straight from the wrapped body. writeTo
 * wraps the given sink in a counting ForwardingSink, lets the wrapped body write through it, then
 * flushes so the last buffered bytes are counted and sent.
 */
package mt.util.retrofithttpclient.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 文件请求体封装，用于文件上传中回调进度控制
 */
public final class FileRequestBody<T> extends RequestBody {

    private BufferedSink bufferedSink;
    private RequestBody requestBody;
    private FileCallbackObserver<?> callback;

    public FileRequestBody(RequestBody requestBody, FileCallbackObserver<?> callback) {
        super();
        this.requestBody = requestBody;
        this.callback = callback;
    }

    /**
     * 回调通知进度消息
     */
    private Sink sink(Sink sink) {
        return new ForwardingSink(sink) {
            // 该文件的总的字节流、写入的字节流
            long contentLength = 0L;
            long bytesWritten = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The total is read lazily on the first write and re-read while it is 0; an
                // unknown length of -1 is kept, so callers then see -1 as total.
                if (contentLength == 0) {
                    contentLength = contentLength();
                }
                // Counts bytes after they reach the delegate; for example two 8192-byte segments
                // of a 10000-byte body report (10000, 8192) then (10000, 16384).
                bytesWritten += byteCount;
                if (callback != null) {
                    callback.onLoadingChange(contentLength, bytesWritten);
                }
            }
        };
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // 传进来的 sink 是 Buffer 时直接写入，不回调进度
        if (sink instanceof Buffer) {
            requestBody.writeTo(sink);
            return;
        }

        // A new wrapper on each writeTo, so a second write (a retry or a redirect) goes to the
        // sink given now, and bytesWritten counts from 0 again.
        // 包装一层以回调写入进度
        bufferedSink = Okio.buffer(sink(sink));

        requestBody.writeTo(bufferedSink);

        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }
}
