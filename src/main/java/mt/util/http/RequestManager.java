/*
 * Owns one shared request processor and disk cache and turns caller inputs into request objects
 * queued on that processor. init builds and initializes the cache, registers a proxy-authorization
 * interceptor ahead of any caller interceptors, sets debug mode and starts the processor; deInit
 * stops it and clears the init flag. submitRequest (and so post and get), getCommonProcessor, the
 * four-argument multipart method and the query methods first call makeSureInit to initialize on
 * demand, while the other submit methods return null unless init already ran. Query URLs get the
 * request parameters and then any global parameters appended.
 */
package mt.util.http;

import android.content.Context;

import io.reactivex.i0;
import io.reactivex.k0;
import io.reactivex.m0;
import io.reactivex.s0.o;

import java.io.File;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import tv.athena.klog.api.KLog;
import mt.util.proxy.HttpProxyManager;

/**
 * ClassName:RequestManager <br>
 * Function: 请求管理类，单例模式
 */
public class RequestManager {
    /**
     * Lazily created in instance(), which is synchronized, so concurrent first calls still produce
     * a single object.
     */
    private static RequestManager mFactory;
    /**
     * True after init and false after deInit; every submit method returns null without queuing
     * while it is false.
     */
    private boolean mInit = false;
    private RequestProcessor mCommonProcessor;
    private Cache mCache;
    private GlobalRequestParameterAppender mGlobalRequestParameterAppender;

    private RequestManager() {
    }

    public synchronized static RequestManager instance() {
        if (mFactory == null) {
            mFactory = new RequestManager();
        }
        return mFactory;
    }

    /**
     * Initializes only when no processor exists yet, using the application context and the
     * biugo/http subdirectory. After deInit the processor reference stays set, so this does not
     * restart it and submissions keep returning null until init is called again.
     */
    private synchronized void makeSureInit() {
        KLog.info("HTTPINIT", "MAKE SHRE INIT mCommonProcessor");
        if (mCommonProcessor == null) {
            init(BasicConfig.getInstance().getAppContext(), "biugo" + File.separator + "http");
        }
    }

    /**
     * Null until init has run; unlike getCommonProcessor this does not initialize on demand.
     */
    public Cache getCache() {
        return mCache;
    }

    /**
     * The appender is asked for its parameters each time submitStringQueryRequest or get builds a
     * URL, so its result may change between requests; null disables global parameters.
     */
    public void setGlobalRequestParameterAppender(GlobalRequestParameterAppender mGlobalRequestParameterAppender) {
        this.mGlobalRequestParameterAppender = mGlobalRequestParameterAppender;
    }

    public RequestProcessor getCommonProcessor(){
        makeSureInit();
        return mCommonProcessor;
    }

    /**
     * 初始化，这里会初始化公共的RequestProcessor
     */
    public synchronized void init(Context context, String subDirName) {
        // Passes a one-element array holding null; the varargs overload skips null entries, so
        // only the built-in proxy interceptor gets registered.
        KLog.info("HTTPINIT", "init RequestManager");
        init(context, subDirName, new RequestIntercepter[]{null});
        mInit = true;
    }

    public synchronized void init(Context context, String subDirName, RequestIntercepter... requestIntercepters) {
        // required cache info
        mCache = new DiskCache(DiskCache.getCacheDir(context, subDirName), 5 * 1024 * 1024, 0.2f);
        // The cache is initialized before the processor exists, since query and cache requests are
        // later handed this instance.
        mCache.initialize();
        // init DefaultRequestProcessor
        mCommonProcessor = new DefaultRequestProcessor(1, "Http_");

        // Added before any caller interceptor; it puts the proxy authorization header on the
        // request and returns true.
        mCommonProcessor.addRequestIntercepter(new RequestIntercepter() {

            @Override
            public boolean onIntercept(Request request) {
                HttpProxyManager.getInstance().setHttpHeaderProxyAuth(request);
                return true;
            }
        });

        // A null array and null entries are both skipped.
        if (requestIntercepters != null) {
            for (RequestIntercepter intercepter : requestIntercepters) {
                if (intercepter != null) {
                    mCommonProcessor.addRequestIntercepter(intercepter);
                }
            }
        }

        // The debug flag follows the app's debuggable setting and is applied before the processor
        // is started.
        mCommonProcessor.setDebug(BasicConfig.getInstance().isDebuggable());
        mCommonProcessor.start();
        mInit = true;
    }

    /**
     * Stops the processor but keeps the processor and cache references, which is why makeSureInit
     * will not restart it afterwards.
     */
    public synchronized void deInit() {
        if (mCommonProcessor != null) {
            mCommonProcessor.stop();
        }
        mInit = false;
    }

    public boolean isInit() {
        return mInit;
    }

    /**
     * The one path for a ready-made request: it initializes on demand and returns the same
     * request, or null when the manager was deinitialized.
     */
    public Request submitRequest(Request request) {
        makeSureInit();
        if (mInit && mCommonProcessor != null) {
            mCommonProcessor.add(request);
            return request;
        }
        return null;
    }

    /**
     * Upload
     */
    public MultipartPostRequest submitMultipartPostRequest(String url,
                                                           RequestParam requestParam, ResponseListener<String> listener,
                                                           ResponseErrorListener errorListener,
                                                           ProgressListener progressListener) {
        // No makeSureInit here, so this returns null unless init already ran. url, requestParam
        // and both listeners must be non-null; progressListener is passed through unchecked.
        if (mInit && mCommonProcessor != null && url != null
                && requestParam != null && listener != null && errorListener != null) {
            MultipartPostRequest request = new MultipartPostRequest<>(url,
                    requestParam, listener, errorListener, progressListener);
            mCommonProcessor.add(request);
            return request;
        }
        return null;
    }

    /**
     * Upload(带代理信息)
     */
    public MultipartPostRequest submitMultipartPostRequest(String url,
                                                           RequestParam requestParam, ResponseListener<String> listener,
                                                           ResponseErrorListener errorListener,
                                                           ProgressListener progressListener, RetryPolicy retryPolicy) {
        if (mInit && mCommonProcessor != null && url != null
                && requestParam != null && listener != null && errorListener != null) {
            MultipartPostRequest request = new MultipartPostRequest<>(url,
                    requestParam, listener, errorListener, progressListener, retryPolicy);

            // This overload also puts the proxy authorization header on the request itself before
            // queuing it.
            HttpProxyManager.getInstance().setHttpHeaderProxyAuth(request);

            mCommonProcessor.add(request);
            return request;
        }
        return null;
    }

    public MultipartPostRequest submitMultipartPostRequest(String url,
                                                           RequestParam requestParam, ResponseListener<String> listener,
                                                           ResponseErrorListener errorListener) {
        // Unlike the other multipart overloads, this one initializes on demand.
        makeSureInit();
        if (mInit && mCommonProcessor != null && url != null
                && requestParam != null && listener != null && errorListener != null) {
            MultipartPostRequest request = new MultipartPostRequest<>(url,
                    requestParam, listener, errorListener);
            mCommonProcessor.add(request);
            return request;
        }
        return null;
    }

    public MultipartPostRequest submitCrashReportRequest(String url,
                                                         RequestParam requestParam, ResponseListener<String> listener,
                                                         ResponseErrorListener errorListener, boolean useHandler) {
        // useHandler only decides whether the processor's handler is cleared first; both branches
        // queue the request.
        if (mInit && mCommonProcessor != null && url != null
                && requestParam != null && listener != null && errorListener != null) {
            MultipartPostRequest request = new MultipartPostRequest<>(url,
                    requestParam, listener, errorListener);
            if (HttpLog.isDebug()) {
                HttpLog.d("submitCrashReportRequest add1");
            }
            if (useHandler) {
                if (HttpLog.isDebug()) {
                    HttpLog.d("submitCrashReportRequest add2");
                }
                mCommonProcessor.add(request);
            } else {
                // The handler is cleared on the shared processor and not restored here, so it
                // stays null for every request queued afterwards.
                mCommonProcessor.setHandler(null);
                mCommonProcessor.add(request);
            }
            return request;
        }
        return null;
    }

    /**
     * 字符串形式的Post请求使用body请求体的JSON提交数据
     */
    public StringPostRequest submitStringPostJsonRequest(String url, String json, RequestParam param,
                                                         ResponseListener<String> listener, ResponseErrorListener errorListener) {
        // Sends json as the body with content type application/json. param must be non-null, and
        // nothing is initialized on demand.
        if (mInit && mCommonProcessor != null && url != null
                && param != null && listener != null && errorListener != null) {
            StringPostRequest request = new StringPostRequest<>(url, param, listener, errorListener);
            request.setContentType("application/json");
            request.setString(json);
            mCommonProcessor.add(request);
            return request;
        }
        return null;
    }

    /**
     * @param contentType 提交参数的类型和字符集
     */
    public StringPostRequest submitStringPostJsonRequest(String url, String json, String contentType, RequestParam param,
                                                         ResponseListener<String> listener, ResponseErrorListener errorListener) {
        if (mInit && mCommonProcessor != null && url != null
                && param != null && listener != null && errorListener != null) {
            // Same as the overload above, except the caller supplies the content type, which may
            // include a charset.
            StringPostRequest request = new StringPostRequest<>(url, param, listener, errorListener);
            request.setContentType(contentType);
            request.setString(json);
            mCommonProcessor.add(request);
            return request;
        }
        return null;
    }

    public StringQueryRequest submitStringQueryRequest(String url, RequestParam requestParam,
                                                       ResponseListener<String> listener, ResponseErrorListener errorListener) {
        // Defaults to normal priority.
        return submitStringQueryRequest(url, requestParam, false,
                listener, errorListener);
    }

    /**
     * @param requestParam 请求参数
     * @param highPriority 是否以高优先级提交
     */
    public StringQueryRequest submitStringQueryRequest(String url, RequestParam requestParam, boolean highPriority,
                                                       ResponseListener<String> listener, ResponseErrorListener errorListener) {
        makeSureInit();
        // requestParam may be null here; only url and the two listeners are checked.
        if (mInit && mCommonProcessor != null && url != null && listener != null && errorListener != null) {
            // Request parameters come first, then the global ones, through the varargs overload
            // below.
            String urlWithParam = getUrlWithQueryString(url, requestParam,
                    mGlobalRequestParameterAppender == null ? null : mGlobalRequestParameterAppender.getGlobalAppendRequestParam());
            StringQueryRequest request = new StringQueryRequest<>(mCache, urlWithParam, listener, errorListener);
            request.setPriority(highPriority ? Request.Priority.HIGH : Request.Priority.NORMAL);
            // A cache controller on the parameters is copied onto the request; otherwise none is
            // set here.
            if (requestParam != null && requestParam.getCacheController() != null) {
                request.setCacheController(requestParam.getCacheController());
            }
            mCommonProcessor.add(request);
            return request;
        }
        return null;
    }

    public static String getUrlWithQueryString(String url, RequestParam... requestParams) {
        // Applies each parameter set in order; null entries leave the URL unchanged. Example:
        // /list with a=1 then b=2 gives /list?a=1&b=2.
        if (requestParams != null && requestParams.length > 0) {
            for (RequestParam requestParam : requestParams) {
                // Resolves to the single-parameter overload, which is more specific than this
                // varargs one.
                url = getUrlWithQueryString(url, requestParam);
            }
        }
        return url;
    }

    public static String getUrlWithQueryString(String url, RequestParam param) {
        if (param != null) {
            String query = param.getParamString();
            if (query != null && query.length() > 0) {
                // The first appended query starts with ? and later ones with &, so repeated calls
                // build one query string; a null or empty query string adds nothing.
                int mark = url.indexOf("?");
                if (mark == -1) {
                    url += "?";
                } else {
                    url += "&";
                }
                url += query;
            }
        }
        return url;
    }

    public CacheCleanRequest submitCacheCleanRequest(
            ResponseListener<Object> listener,
            ResponseErrorListener errorListener) {
        // Cache clean and shrink requests run on the common processor against the shared cache,
        // and both need init to have run already.
        if (mInit && mCommonProcessor != null && listener != null
                && errorListener != null) {
            CacheCleanRequest request = new CacheCleanRequest(mCache,
                    listener, errorListener);
            mCommonProcessor.add(request);
            return request;
        }
        return null;
    }

    public CacheShrinkRequest submitCacheShrinkRequest(
            ResponseListener<Object> listener,
            ResponseErrorListener errorListener) {
        if (mInit && mCommonProcessor != null && listener != null
                && errorListener != null) {
            CacheShrinkRequest request = new CacheShrinkRequest(mCache,
                    listener, errorListener);
            mCommonProcessor.add(request);
            return request;
        }
        return null;
    }

    /**
     * Unlike get, no global params are added. The body comes from param alone. A null return from
     * submitRequest is signalled to the subscriber as an error.
     */
    public <T, R> i0<R> post(final String url, final RequestParam param, final ResponseParser<T, R> parser) {
        // A new PostRequest is created each time subscribe is called; its two listeners forward
        // the raw result to the emitter's onSuccess or the RequestError to its onError.
        return i0.d(new m0<T>() {
            @Override
            public void subscribe(final k0<T> emitter) throws Exception {
                     final ResponseListener<T> responseListener = new ResponseListener<T>() {
                    @Override
                    public void onResponse(T t) {
                        emitter.onSuccess(t);
                    }
                };
                final ResponseErrorListener errorListener = new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(RequestError error) {
                        emitter.onError(error);
                    }
                };

                PostRequest r = new PostRequest<T>(url, param, responseListener, errorListener);
                r.setPriority(Request.Priority.NORMAL);
                // submitRequest initializes on demand, so this branch is reached when the manager
                // was deinitialized.
                if (submitRequest(r) == null) {
                    emitter.onError(new IllegalStateException("RequestManager not initialized"));
                }
            }
        }).f(new o<T, R>() {
            // The caller's parser converts each raw result T into R in apply.
            @Override
            public R apply(T t) throws Exception {
                return parser.parse(t);
            }
        });
    }

    public <T, R> i0<R> get(final String url, final RequestParam param, final ResponseParser<T, R> parser) {
        return i0.d(new m0<T>() {
            @Override
            public void subscribe(final k0<T> emitter) throws Exception {
                // Unlike post, get appends the global parameters after param, the same way
                // submitStringQueryRequest does.
                final String trueUrl = getUrlWithQueryString(url, param,
                        mGlobalRequestParameterAppender == null ? null : mGlobalRequestParameterAppender.getGlobalAppendRequestParam());

                final ResponseListener<T> responseListener = new ResponseListener<T>() {
                    @Override
                    public void onResponse(T t) {
                        emitter.onSuccess(t);
                    }
                };
                final ResponseErrorListener errorListener = new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(RequestError error) {
                        emitter.onError(error);
                    }
                };

                // Query requests receive the shared cache, plus a cache controller from param when
                // one is present.
                StringQueryRequest<T> r = new StringQueryRequest<>(mCache, trueUrl, responseListener, errorListener);
                r.setPriority(Request.Priority.NORMAL);
                if (param != null && param.getCacheController() != null) {
                    r.setCacheController(param.getCacheController());
                }
                if (submitRequest(r) == null) {
                    emitter.onError(new IllegalStateException("RequestManager not initialized"));
                }
            }
        }).f(new o<T, R>() {
            @Override
            public R apply(T t) throws Exception {
                return parser.parse(t);
            }
        });
    }

    public String dump() {
        // Returns null before init or after deInit.
        if (mInit && mCommonProcessor != null) {
            return mCommonProcessor.dump();
        }
        return null;
    }

    /**
     * Supplies parameters appended to every URL built by submitStringQueryRequest and get;
     * returning null appends nothing.
     */
    public static interface GlobalRequestParameterAppender {
        RequestParam getGlobalAppendRequestParam();
    }
}
