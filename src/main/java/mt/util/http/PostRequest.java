/*
 * Post request whose body is built from the request parameters: each single-valued parameter
 * becomes one name/value pair, and each multi-valued parameter contributes only its first value.
 */
package mt.util.http;

import java.util.List;
import java.util.Map;

import okhttp3.c0;
import okhttp3.t;

public class PostRequest<Response> extends AbstractUploadRequest {
	public PostRequest(String url, RequestParam param,
			ResponseListener<Response> listener,
			ResponseErrorListener errorListener) {
		super(url, param, listener, errorListener);
	}

	public PostRequest(String url, RequestParam param,
			ResponseListener<Response> listener,
			ResponseErrorListener errorListener, ProgressListener progressListener) {
		super(url, param, listener, errorListener, progressListener);
	}

	public PostRequest(String url, RequestParam param,
			ResponseListener<Response> listener,
			ResponseErrorListener errorListener,
			ProgressListener progressListener, RetryPolicy retryPolicy) {
		super(url, param, listener, errorListener, progressListener, retryPolicy);
	}

	@Override
	public c0 getRequestBody() {
		t.a_2 builder = new t.a_2();
		// Single-valued parameters are added first, in the map's iteration order.
		for(Map.Entry<String, String> entry : mRequestParam.getUrlParams().entrySet()){
			builder.a(entry.getKey(), entry.getValue());
		}
		// Example: ids mapped to [7, 9] adds only ids=7; an empty list adds nothing, and a null
		// list would throw from size().
		for(Map.Entry<String, List<String>> entry : mRequestParam.getUrlParamsWithArray().entrySet()){
			if(entry.getValue().size()>0){
				builder.a(entry.getKey(), entry.getValue().get(0));
			}
		}
		return builder.c();
	}
}
