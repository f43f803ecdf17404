/*
 * Exception type for failed requests that carries an optional ResponseData and a mutable extendMsg
 * map of diagnostic values, which toString prints after the standard exception text.
 */
package mt.util.http;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求出错异常
 */
public class RequestError extends Exception {
    public RequestError() {
        super();
        this.responseData = null;
    }

    public static final String localIP = "localIP";
    public static final String localDNS = "localDNS";
    public static final String serverIP = "serverIP";
    public static final String requestUrl = "requestUrl";

    /**
     * Keyed by the four constants above; any key left unset prints as null in toString.
     */
    public Map<String, Object> extendMsg = new HashMap<>();

    @Override
    public String toString() {
        return "error:" + super.toString() + " localIP:" + extendMsg.get(localIP) + " localDNS:" + extendMsg.get(localDNS) + " serverIP:" + extendMsg.get(serverIP) + " requestUrl" + extendMsg.get(requestUrl) + " ";
    }

    /**
     * Set only by the ResponseData constructor; every other constructor leaves it null.
     */
    public final ResponseData responseData;

    public RequestError(String message) {
        super(message);
        this.responseData = null;
    }

    public RequestError(ResponseData responseData) {
        super();
        this.responseData = responseData;
    }

    public RequestError(String message, Throwable cause) {
        super(message, cause);
        this.responseData = null;
    }

    public RequestError(Throwable cause) {
        super(cause);
        this.responseData = null;
    }
}
