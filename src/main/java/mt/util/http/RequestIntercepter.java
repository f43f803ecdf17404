package mt.util.http;

/**
 * ClassName:RequestIntercepter <br>
 * Function: 网络请求拦截器<br>
 */
public interface RequestIntercepter {
    /**
     * Added to a RequestProcessor; RequestManager's built-in intercepter always returns true.
     */
    public boolean onIntercept(Request request);
}
