/*
 * Callback that receives the exception when a file request fails.
 */
package mt.util.http.data;

public interface FileResponseErrorListener {

    public void onErrorResponse(FileRequestException exception);
}
