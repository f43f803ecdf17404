package mt.util.http;

/**
 * ClassName:ProgressListener <br>
 * Function: 用于包含进度的请求的进度监听接口<br>
 */
public interface ProgressListener {
	/**
	 * Receives progress updates from requests built with a listener, such as uploads.
	 */
	void onProgress(ProgressInfo progressInfo);
}
