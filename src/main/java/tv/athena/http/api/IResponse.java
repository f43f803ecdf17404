package tv.athena.http.api;

/** The answer to an {@link IRequest}. */
public interface IResponse<T> {
    /** The HTTP status code, or -1 when there is none. */
    int getStatusCode();

    /** The body as the request's result type, or null when it can't be had. */
    T getResult();

    String getHeader(String key);
}
