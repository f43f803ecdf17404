/*
 * Network error for a missing connection; unlike its parent it has no constructor taking
 * ResponseData.
 */
package mt.util.http;

/**
 * ClassName:NoConnectionError <br>
 * Function: 网络无连接错误<br>
 */
public class NoConnectionError extends NetworkError {
	public NoConnectionError() {
		super();
	}

	public NoConnectionError(Throwable cause) {
		super(cause);
	}
}
