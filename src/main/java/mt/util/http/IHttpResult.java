/*
 * Minimal contract for a result that exposes a numeric status code and message text.
 */
package mt.util.http;

public interface IHttpResult {

    int getCode();

    String getMsg();

}
