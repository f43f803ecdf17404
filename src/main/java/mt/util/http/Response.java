package mt.util.http;

/** Encapsulates a parsed response for delivery. */
public class Response<T> {

    /** Returns a successful response containing the parsed result. */
    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        // Success carries a result and cache metadata, and leaves error null.
        return new Response<T>(result, cacheEntry);
    }

    /**
     * Returns a failed response containing the given error.
     */
    public static <T> Response<T> error(RequestError error) {
        // Failure carries only the error. Result and cacheEntry stay null.
        return new Response<T>(error);
    }

    /** Parsed response, or null in the case of error. */
    public final T result;

    /** Cache metadata for this response, or null in the case of error. */
    public final Cache.Entry cacheEntry;

    /** Detailed error information, or null on success. */
    public final RequestError error;

    public boolean intermediate = false;

    public boolean notModified = false;

    /** Returns whether this response is considered successful. */
    public boolean isSuccess() {
        // Success depends only on error, so a success built with a null result still counts as
        // successful.
        return error == null;
    }

    private Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    private Response(RequestError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
}
