/*
 * Sends a caller-set string as the request body, building either an Apache HttpEntity or an OkHttp
 * RequestBody from the same text, content type and charset fields. By default the text is empty,
 * the type is application/octet-stream and the charset is utf-8. Both builders read these fields
 * at the moment they are called, so setString, setContentType and setCharset take effect only if
 * they are called before the body is built.
 */
package mt.util.http;

import java.io.UnsupportedEncodingException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public class StringPostRequest<T> extends AbstractUploadRequest {
    public static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";
    public static final String DEFAULT_CHARSET = "utf-8";

    protected String mJsonString = "";
    protected String mContentType = DEFAULT_CONTENT_TYPE;
    protected String mCharset = DEFAULT_CHARSET;

    public StringPostRequest(String url, RequestParam param,
            ResponseListener listener, ResponseErrorListener errorListener) {
        this(url, param, listener, errorListener, null);
    }

    public StringPostRequest(String url, RequestParam param,
                             ResponseListener listener, ResponseErrorListener errorListener,
                             ProgressListener progressListener) {
        super(url, param, listener, errorListener, progressListener);
    }

    @Override
    public HttpEntity getPostEntity() {
        StringEntity reqEntity = null;
        try {
            reqEntity = new StringEntity(mJsonString, mCharset);
            reqEntity.setContentType(mContentType + ";charset=" + mCharset);
        } catch (UnsupportedEncodingException e) {
            HttpLog.e(e, "StringPostRequest create StringEntity error.");
        }
        return reqEntity;
    }

    @Override
    public RequestBody getRequestBody() {
        // A non-empty Content-Type header replaces mContentType and stays in the field, so a later
        // getPostEntity uses it too; the charset is still appended, e.g. header "application/json"
        // gives "application/json;charset=utf-8".
        if (getHeaders().get("Content-Type") != null && !getHeaders().get("Content-Type").toString().isEmpty()) {
            mContentType = getHeaders().get("Content-Type").toString();
        }
        return RequestBody.create(MediaType.c(mContentType + ";charset=" + mCharset), mJsonString);
    }

    public void setCharset(String charset) {
        this.mCharset = charset;
    }

    public void setContentType(String contentType) {
        this.mContentType = contentType;
    }

    public void setString(String content) {
        this.mJsonString = content;
    }
}
