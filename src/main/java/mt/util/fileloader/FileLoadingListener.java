/*
 * Callbacks through which a transfer reports, each keyed by the task's URL or file path.
 */
package mt.util.fileloader;

public interface FileLoadingListener {
    void onLoadingStarted(String imageUri);

    void onLoadingFailed(String imageUri, String failedStr);

    void onLoadingProgressUpdate(String imageUri, int percent);

    void onLoadingComplete(String imageUri, String localPath);
}
