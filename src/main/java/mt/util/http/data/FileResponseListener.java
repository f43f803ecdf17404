/*
 * Callback that receives the parsed result of a successful file request.
 */
package mt.util.http.data;

public interface FileResponseListener<T> {

    public void onResponse(T response);
}
