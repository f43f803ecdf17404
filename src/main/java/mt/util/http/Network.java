package mt.util.http;

/**
 * An interface for performing requests.
 */
public interface Network {
    /**
     * Performs the specified request.
     * @param request Request to process
     * @return the response data
     * @throws RequestError if the request could not be executed
     */
    ResponseData performRequest(Request<?> request) throws RequestError;

    /**
     * Stops whatever request this network is performing.
     */
    void abort();
}
