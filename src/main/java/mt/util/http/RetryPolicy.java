package mt.util.http;

/**
 * Retry policy for a request.
 */
public interface RetryPolicy {

    /**
     * Returns the current timeout.
     */
    public int getCurrentTimeout();

    /**
     * Returns the current retry count.
     */
    public int getCurrentRetryCount();

    /**
     * Prepares for the next retry.
     * @param request The request to retry
     * @param error The error from the current retry attempt. Any retry policy can throw a
     * <code>RequestError</code> to indicate that the request should fail immediately.
     */
    public void retry(Request request, RequestError error) throws RequestError;
}
