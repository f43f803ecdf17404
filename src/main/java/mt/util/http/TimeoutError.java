package mt.util.http;

/**
 * Indicates that the request timed out.
 */
@SuppressWarnings("serial")
public class TimeoutError extends RequestError {
    /**
     * Keeps the underlying cause of the timeout.
     */
    public TimeoutError(Throwable t) {
        super(t);
    }

    public TimeoutError() {
        super();
    }
}
