/*
 * Marks a request failure as a server error, built from a reply, a message or nothing; each
 * constructor passes straight to RequestError.
 */
package mt.util.http;

@SuppressWarnings("serial")
public class ServerError extends RequestError {

    public ServerError(ResponseData response) {
        super(response);
    }

    public ServerError() {
        super();
    }

    public ServerError(String string) {
        super(string);
    }

}
