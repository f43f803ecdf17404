/*
 * Callback that receives progress updates for a file request.
 */
package mt.util.http.data;

public interface FileProgressListener {
    void onProgress(FileProgressInfo progressInfo);
}
