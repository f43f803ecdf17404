package mt.util.http;

/** Callback interface for delivering error responses. */
public interface ResponseErrorListener {
    /**
     * Callback method that an error has occurred.
     */
    public void onErrorResponse(RequestError error);
}
