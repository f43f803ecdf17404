/*
 * Generic response envelope holding a numeric code, a payload and two message fields; a code of 0
 * counts as success.
 */
package mt.util.http;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * 网络请求结果
 */
@Keep
public class HttpResult<T> implements IHttpResult, IWebSocketPushData {

    public int code;
    public String message;
    public T data;
    public String msg;

    public HttpResult() {

    }

    public HttpResult(int result, String message, T data){
        this.code = result;
        this.message = message;
        this.msg = message;
        this.data = data;
    }

    @Override
    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    @Override
    public String getMsg() {
        // Prefers msg and falls back to message when msg is null or empty; the three-argument
        // constructor fills both with the same text.
        if (TextUtils.isEmpty(msg)) {
            return message;
        }
        return msg;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "code = " + code + ", message = " + message;
    }
}
