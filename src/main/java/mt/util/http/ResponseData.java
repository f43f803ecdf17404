/*
 * Holds one raw HTTP reply, made of its status code, body bytes, headers and a not-modified flag,
 * with shortcut constructors that assume status 200.
 */
package mt.util.http;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Map;

public class ResponseData {
    /** The HTTP status code. */
    public final int statusCode;

    /** Raw data from this response. */
    public byte[] data;

    /** Response headers. */
    public final Map<String, String> headers;

    /** True if the data was not modified. */
    public final boolean notModified;

    public ResponseData(int statusCode, byte[] data, Map<String, String> headers,
                        boolean notModified) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
    }

    /**
     * A plain 200 reply with notModified false and the shared empty map as headers; that map is
     * immutable, so callers can't add headers to it.
     */
    public ResponseData(byte[] data) {
        this(HttpURLConnection.HTTP_OK, data, Collections.<String, String> emptyMap(),
                false);
    }

    public ResponseData(byte[] data, Map<String, String> headers) {
        this(HttpURLConnection.HTTP_OK, data, headers, false);
    }

    @Override
    public String toString() {
        // Prints the body length rather than its bytes, or "null" when no body is set, so large
        // replies log as one short line.
        return "ResponseData{" +
                "statusCode=" + statusCode +
                ", headers=" + headers +
                ", notModified=" + notModified +
                ", dataSize=" + (data == null ? "null" : data.length) +
                '}';
    }
}
