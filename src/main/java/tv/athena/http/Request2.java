package tv.athena.http;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import tv.athena.http.api.IMultipartBody;
import tv.athena.http.api.IRequest;
import tv.athena.http.api.callback.ICallback;
import tv.athena.http.api.callback.IProgressListener;

/** The request {@link RequestBuilder} fills and {@link HttpManager} sends. */
public class Request2<T> implements IRequest<T> {
    private String url;
    private String method = "GET";
    private Map<String, String> headers;
    private Map<String, String> formFields;
    private List<IMultipartBody> multipartBody;
    private String multiPartType = "multipart/form-data";
    private Object body;
    private IProgressListener progressListener;
    private Type responseType = String.class;
    private boolean intercepted;
    private long startTime;
    private Call call;
    private volatile boolean canceled;

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getHeader(String name) {
        return headers == null ? null : headers.get(name);
    }

    public Request2<T> addHeader(String name, String value) {
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(name, value);
        return this;
    }

    @Override
    public Request2<T> addHeaders(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                addHeader(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    public Map<String, String> getFormFields() {
        return formFields;
    }

    public void addFormField(String name, String value) {
        if (formFields == null) {
            formFields = new LinkedHashMap<>();
        }
        formFields.put(name, value);
    }

    public void addFormFields(Map<String, String> fields) {
        for (Map.Entry<String, String> e : fields.entrySet()) {
            addFormField(e.getKey(), e.getValue());
        }
    }

    public List<IMultipartBody> getMultipartBody() {
        return multipartBody;
    }

    public void addMultipartBody(IMultipartBody part) {
        if (multipartBody == null) {
            multipartBody = new ArrayList<>();
        }
        multipartBody.add(part);
    }

    public void addMultipartBodies(List<IMultipartBody> parts) {
        for (IMultipartBody part : parts) {
            addMultipartBody(part);
        }
    }

    public void setMultiPartType(String multiPartType) {
        this.multiPartType = multiPartType;
    }

    /** The multipart content type. */
    public String getMediaType() {
        return multiPartType;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public IProgressListener getProgressListener() {
        return progressListener;
    }

    @Override
    public Request2<T> setProgressListener(IProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public Type getResponseType() {
        return responseType;
    }

    public void setResponseType(Type responseType) {
        this.responseType = responseType;
    }

    public boolean getIntercepted() {
        return intercepted;
    }

    public void setIntercepted(boolean intercepted) {
        this.intercepted = intercepted;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public Call getCall() {
        return call;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    @Override
    public void enqueue(ICallback<T> callback) {
        HttpManager.INSTANCE.enqueue(this, callback);
    }

    @Override
    public void execute(ICallback<T> callback) {
        HttpManager.INSTANCE.execute(this, callback);
    }

    @Override
    public void cancel() {
        canceled = true;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled || (call != null && call.isCanceled());
    }

    @Override
    public String toString() {
        return "Request2(method=" + method + ", url=" + url + ")";
    }
}
