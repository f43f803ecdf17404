/*
 * Decodes a reply body into a String with the charset named in its headers, and stores it as a
 * successful response with the cache metadata parsed for this request.
 */
package mt.util.http;

import java.io.UnsupportedEncodingException;

public class StringQueryRequest<T> extends BaseRequest {
    public StringQueryRequest(Cache cache, String url, ResponseListener listener,
                ResponseErrorListener errorListener) {
        super(cache, url, listener, errorListener);
    }

    @Override
    public void parseDataToResponse(ResponseData response) {
        HttpLog.v(getClass().getName() + " parse network response");
        String parsed;
        try {
            parsed = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name falls back to decoding with the platform default
            // charset.
            parsed = new String(response.data);
        }
        mResponse = Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response, mCacheController, this));
    }
}
