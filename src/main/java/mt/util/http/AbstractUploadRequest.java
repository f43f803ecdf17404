/*
 * Base upload request that never caches and always holds a non-null RequestParam. It decodes the
 * response body as a string and sends progress updates through the request processor's handler.
 * Its two full constructors set up the same state and differ only in retry policy: one uses the
 * fixed constants below, and the other takes the caller's policy.
 */
package mt.util.http;

import java.io.UnsupportedEncodingException;

public class AbstractUploadRequest<T> extends BaseRequest {
    protected ProgressListener mProgressListener;

    /**
     * Retry settings used by the five-argument constructor: a 6000 ms timeout, 3 retries and a
     * backoff multiplier of 0.4.
     */
    public static final int MAX_RETRIES = 3;
    public static final int TIMEOUT_MS = 6000;
    public static final float BACKOFF_MULT = 0.4f;

    public static final String THRESHOLD_TYPE = "UploadTraffic";

    protected RequestParam mRequestParam;

    public AbstractUploadRequest(String url, RequestParam requestParam, ResponseListener<T> listener, ResponseErrorListener errorListener) {
        this(url, requestParam, listener, errorListener, null);
    }

    public AbstractUploadRequest(String url, RequestParam requestParam, ResponseListener<T> listener, ResponseErrorListener errorListener,
                                 ProgressListener progressListener) {
        super(new NoCache(), url, listener, errorListener);
        this.mMethod = 1;
        this.mProgressListener = progressListener;

        // A null parameter object is replaced with a DefaultRequestParam, so mRequestParam is
        // never null after construction.
        if (requestParam == null) {
            requestParam = new DefaultRequestParam();
        }

        this.mRequestParam = requestParam;
        this.setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRIES, BACKOFF_MULT));
    }

    public AbstractUploadRequest(String url, RequestParam requestParam, ResponseListener<T> listener, ResponseErrorListener errorListener,
                                 ProgressListener progressListener, RetryPolicy retrypolicy) {
        super(new NoCache(), url, listener, errorListener);
        this.mMethod = 1;
        this.mProgressListener = progressListener;

        if (requestParam == null) {
            requestParam = new DefaultRequestParam();
        }

        this.mRequestParam = requestParam;
        this.setShouldCache(false);
        setRetryPolicy(retrypolicy);
    }

    @Override
    public void parseDataToResponse(ResponseData response) {
        HttpLog.v(this.getClass().getName() + " parse network response url=" + mUrl);
        String parsed;
        try {
            // The charset is taken from the response headers. If Java does not support it, the
            // bytes are decoded with the platform default charset.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }

        mResponse = (Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response, this)));
    }

    public void pushProgress(long transferredBytes, long totalSize) {
        // Progress is dropped while the request has no processor attached, and each update is
        // posted to the processor's handler rather than delivered on the calling thread.
        if (mRequestProcessor != null) {
            mRequestProcessor.getHandler().post(new BaseRequest.ProgressDeliveryRunnable(this, mProgressListener, new ProgressInfo(transferredBytes, totalSize)));
        }
    }

    @Override
    public String getThresholdType() {
        return THRESHOLD_TYPE;
    }

    @Override
    public int getThreshold() {
        return 1;
    }

}
