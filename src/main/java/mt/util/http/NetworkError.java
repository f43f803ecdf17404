/*
 * Request error subclass for network-level failures; its constructors only forward to
 * RequestError.
 */
package mt.util.http;

/**
 * 标明网络相关的出错
 */
public class NetworkError extends RequestError {
	
	public NetworkError() {
		super();
	}

	public NetworkError(Throwable cause) {
		super(cause);
	}

	public NetworkError(ResponseData responseData) {
		super(responseData);
	}
}
