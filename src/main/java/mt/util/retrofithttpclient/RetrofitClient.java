/*
 * Singleton that builds its HTTP client in mRetrofit once, and offers upload and download helpers
 * on top of a lazily created BaseApiService. Most helpers come in two forms. One returns the
 * stream for the caller to subscribe to. The tag-taking form subscribes itself with a wrapping
 * observer, which stores the subscription's b_2 handle under the caller's tag in mCurDisposableMap
 * and in compositeDisposable when onSubscribe fires, and removes it again on success or failure,
 * so cancel(tag) can reach a running transfer. Multi-file helpers build one stream per file,
 * forward per-file progress and results to the caller's callbacks, and merge the streams with
 * mergeDelayError.
 */
package mt.util.retrofithttpclient;

import android.text.TextUtils;
import android.util.Pair;

import io.reactivex.disposables.a_2;
import io.reactivex.disposables.b_2;
import io.reactivex.s0.g_2;
import io.reactivex.s0.o;
import io.reactivex.z;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mt.util.http.OkhttpClientMgr;
import mt.util.retrofithttpclient.base.BaseApiService;
import mt.util.retrofithttpclient.net.DownloadObservable;
import mt.util.retrofithttpclient.net.FileCallbackObserver;
import mt.util.retrofithttpclient.net.FileRequestBody;
import mt.util.retrofithttpclient.net.FileResponseBody;
import mt.util.retrofithttpclient.net.MultiFileCallbackObserver;
import mt.util.retrofithttpclient.util.RxSchedulerUtil;

import okhttp3.c0;
import okhttp3.e0;
import okhttp3.x;
import okhttp3.y;

import retrofit2.m;
import retrofit2.p.b.c_2;

public class RetrofitClient {
    public static final String TAG = "RetrofitClient";
    /**
     * The holder class is loaded only on the first getInstance call, so the single RetrofitClient
     * is created lazily, and JVM class initialization makes that creation happen once even under
     * concurrent calls.
     */
    private static class SingletonHolder {
        private static RetrofitClient INSTANCE = new RetrofitClient();
    }

    public static RetrofitClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holds every handle passed to addDisposable; unSubscribe acts on all of them at once through
     * d().
     */
    private a_2 compositeDisposable;
    /**
     * Maps caller tags to the handle of their running request so cancel(tag) can find it. Being a
     * ConcurrentHashMap, it rejects null tags and null handles with NullPointerException. Putting
     * an existing tag replaces the earlier handle, which then remains only in compositeDisposable.
     */
    private Map<Object, b_2> mCurDisposableMap = new ConcurrentHashMap<>();
    private m mRetrofit;
    /**
     * Created on first need by createBaseApi; uploadFile, downloadObservable and download check
     * for null and create it before use.
     */
    private BaseApiService apiService;

    private RetrofitClient() {
        if (compositeDisposable == null) {
            compositeDisposable = new a_2();
        }

        // NullOnEmptyConverterFactory is handed to the builder before c_2.a() and the a_2 factory,
        // because its responseBodyConverter asks Retrofit for the next converter after itself and
        // wraps that one. Placed after them, an earlier factory could claim the type first and the
        // empty-body check would not run.
        m.b_2 builder = new m.b_2();
        builder.c("http://www.baidu.com");
        builder.b(new NullOnEmptyConverterFactory());
        builder.b(c_2.a());
        builder.b(retrofit2.p.a.a_2.a());
        builder.a(retrofit2.adapter.rxjava2.g_2.d());
        builder.g(OkhttpClientMgr.getIns().getOkHttpClient(6));
        mRetrofit = builder.e();

        // Runs once per process, since the constructor is only reached through the holder.
        RxSchedulerUtil.setRxJavaErrorHandler();
    }

    /**
     * A handle registered here stays in compositeDisposable until removeDisposableFromMap(b_2) or
     * unSubscribe reaches it.
     */
    public void addDisposable(b_2 disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new a_2();
        }
        compositeDisposable.b(disposable);
    }

    /**
     * Called from the wrapping observers' onSubscribe. The handle goes into the tag map for cancel
     * and into compositeDisposable for unSubscribe; tag and handle must both be non-null.
     */
    public void addDisposableToMap(Object tag, b_2 disposable) {
        synchronized (mCurDisposableMap) {
            mCurDisposableMap.put(tag, disposable);
        }
        addDisposable(disposable);
    }

    /**
     * Touches only compositeDisposable, not mCurDisposableMap. Returns the boolean from
     * compositeDisposable.a, or false when the handle or the set is null.
     */
    public boolean removeDisposableFromMap(b_2 disposable) {
        if (disposable != null && compositeDisposable != null) {
            return compositeDisposable.a(disposable);
        }
        return false;
    }

    /**
     * The contains, get and remove steps run under one lock on the map, so two threads finishing
     * or cancelling the same tag cannot both take its handle. The handle is then passed on to the
     * b_2 overload.
     */
    public void removeDisposableFromMap(Object tag) {
        synchronized (mCurDisposableMap) {
            if (mCurDisposableMap.containsKey(tag)) {
                b_2 disposable = mCurDisposableMap.get(tag);
                mCurDisposableMap.remove(tag);
                removeDisposableFromMap(disposable);
            }
        }
    }

    /**
     * The null check must come first because containsKey(null) on a ConcurrentHashMap throws; an
     * unknown tag is ignored.
     */
    public void cancel(Object tag) {
        if (tag != null && mCurDisposableMap.containsKey(tag)) {
            removeDisposableFromMap(tag);
        }
    }

    /**
     * Applies d() to every handle added so far; mCurDisposableMap keeps its entries, so a later
     * cancel(tag) still finds them.
     */
    public void unSubscribe() {
        if (compositeDisposable != null) {
            compositeDisposable.d();
        }
    }

    /**
     * A null class fails fast with a RuntimeException; otherwise the interface is passed to
     * mRetrofit.d.
     */
    public <T> T create(final Class<T> service) {
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }
        return mRetrofit.d(service);
    }

    /**
     * Returns this so calls can be chained; each call replaces apiService with a fresh result of
     * create.
     */
    public RetrofitClient createBaseApi() {
        apiService = create(BaseApiService.class);
        return this;
    }

    /**
     * Returns null when filePathList is null or empty, so callers must check. Each path becomes
     * one part named upload that carries the file's name, and every part is wrapped in a
     * FileRequestBody bound to the same fileCallBack. All files go out in a single request,
     * subscribed on io.reactivex.w0.b_2.b().
     */
    public z<e0> uploadFile(String apiUrl, Map<String,String> apiParams, List<String> filePathList, FileCallbackObserver<?> fileCallBack) {
        if (apiService == null)   createBaseApi();
        if (filePathList != null && filePathList.size() > 0) {

            List<y.b_2> parts = new ArrayList<>();
            for (String filePath : filePathList) {
                File file = new File(filePath);

                // create RequestBody instance from file
                c0 requestFile = c0.create(x.c("application/octet-stream"), file);

                // MultipartBody.Part is used to send also the actual file name
                FileRequestBody uploadRequestBody = new FileRequestBody(requestFile, fileCallBack);
                y.b_2 body = y.b_2.c("upload", file.getName(), uploadRequestBody);
                parts.add(body);
            }

            return apiService.uploadFile(apiUrl, apiParams, parts.toArray(new y.b_2[parts.size()]))
                    .subscribeOn(io.reactivex.w0.b_2.b());
        }
        return null;
    }

    /**
     * Unlike the list overload, sends one request per path and merges them. Returns null when
     * apiUrl is empty or the list is null or empty. Each path gets its own child observer tagged
     * with the path. Its onSuccess and onFailure are empty because per-file results reach
     * fileCallBack through doOnNext and doOnError below.
     */
    public <T extends String> z<e0> uploadFileMultiObservable(final String apiUrl, final Map<String,String> apiParams,
                                                 final List<String> filePathList,
                                                 final MultiFileCallbackObserver<?> multiFileCallback,
                                                 final FileCallbackObserver<T> fileCallBack) {
        if (TextUtils.isEmpty(apiUrl) || filePathList == null || filePathList.size() <= 0) {
            return null;
        }

        List<z<e0>> observableList = new ArrayList<>();
        final List<FileCallbackObserver> callbackList = new ArrayList<>();
        for (String filePath : filePathList) {
            // T extends String, so the unchecked cast just reuses the path string as the tag.
            final T tag = (T) filePath;
            FileCallbackObserver<T> childObserver = new FileCallbackObserver<T>() {
                @Override
                public void onLoading(Object tag, long total, long done) {
                    super.onLoading(tag, total, done);
                    if (fileCallBack != null) {
                        fileCallBack.onLoading(tag, total, done);
                    }
                    if (multiFileCallback != null) {
                        multiFileCallback.onLoadingChange(tag, done * 1f / total);
                    }
                }

                @Override
                public void onSuccess(T finalResponseBody) {}

                @Override
                public void onFailure(Throwable e) {}
            };
            childObserver.setTag(tag);
            callbackList.add(childObserver);

            // Each call builds a separate request whose FileRequestBody is bound to this path's
            // childObserver, so progress can be told apart per file.
            z<e0> observable = uploadFile(apiUrl, apiParams, filePath, childObserver);
            if (observable != null) {
                // The per-file success and error callbacks run after
                // observeOn(io.reactivex.q0.d.a_2.a()), and the later
                // observeOn(io.reactivex.w0.b_2.b()) moves the rest of the chain back.
                z<e0> doOnNextObservable = observable.observeOn(io.reactivex.q0.d.a_2.a())
                .doOnNext(new g_2<e0>() {
                    @Override
                    public void accept(e0 responseBody) throws Exception {
                        if (fileCallBack != null) {
                            fileCallBack.onSuccess(tag, responseBody.string());
                        }
                    }
                })
                .doOnError(new g_2<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (fileCallBack != null) {
                            fileCallBack.onFailure(tag, e);
                        }
                    }
                })
                .observeOn(io.reactivex.w0.b_2.b());
                observableList.add(doOnNextObservable);
            }
        }

        // Children go to fileCallBack and the task count to multiFileCallback before the merged
        // stream is returned, so before any subscription. The count is the number of streams
        // actually built.
        if (fileCallBack != null) {
            fileCallBack.setChildCallBackList(callbackList);
        }
        if (multiFileCallback != null) {
            multiFileCallback.setTaskCount(observableList.size());
        }

        // With mergeDelayError, one failing upload does not stop the others; the error is passed
        // on after the rest finish.
        return z.mergeDelayError(observableList);
    }

    /**
     * Tag-taking form. It wraps the caller's multiFileCallback in multiObserver, which registers
     * the subscription under tag and removes it on multi-success or multi-failure. Invalid input
     * is reported through onMultiFailure instead of a null return.
     */
    public <T extends String> void uploadFileMultiObservable(final Object tag,
                                                             final String apiUrl, final Map<String,String> apiParams,
                                                final List<String> filePathList,
                                                final MultiFileCallbackObserver<?> multiFileCallback,
                                                final FileCallbackObserver<T> fileCallBack) {
        if (TextUtils.isEmpty(apiUrl) || filePathList == null || filePathList.size() <= 0) {
            if (multiFileCallback != null) {
                multiFileCallback.onMultiFailure(new Exception("observable is null"));
            }
            return;
        }

        // The inner method receives multiObserver, not the caller's multiFileCallback, so per-file
        // onLoadingChange and setTaskCount go to multiObserver. The caller sees combined progress
        // only through the onMultiLoading forwarding below.
        MultiFileCallbackObserver<T> multiObserver = new MultiFileCallbackObserver<T>() {
            @Override
            public void onMultiLoading(float progress) {
                super.onMultiLoading(progress);
                if (multiFileCallback != null) {
                    multiFileCallback.onMultiLoading(progress);
                }
            }
            @Override
            public void onMultiSuccess(T finalResponseBody) {}
            @Override
            public void onMultiSuccess() {
                removeDisposableFromMap(tag);
                if (multiFileCallback != null) {
                    multiFileCallback.onMultiSuccess();
                }
            }
            @Override
            public void onMultiFailure(Throwable e) {
                removeDisposableFromMap(tag);
                if (multiFileCallback != null) {
                    multiFileCallback.onMultiFailure(e);
                }
            }
            @Override
            public void onSubscribe(b_2 disposable) {
                super.onSubscribe(disposable);
                addDisposableToMap(tag, disposable);
                if (multiFileCallback != null) {
                    multiFileCallback.onSubscribe(disposable);
                }
                if (fileCallBack != null) {
                    fileCallBack.onSubscribe(disposable);
                }
            }
        };

        z<e0> observable = uploadFileMultiObservable(apiUrl, apiParams, filePathList, multiObserver, fileCallBack);
        if (observable != null) {
            observable.map(new o<e0, T>() {
                @Override
                public T apply(e0 response) throws Exception {
                    // Each response body is read fully into a string here, unless fileCallBack
                    // has already consumed it. The cast is erased to String.
                    return (T) (fileCallBack != null ? "" : response.string());
                }
            }).subscribe(multiObserver);
        } else {
            if (multiFileCallback != null) {
                multiFileCallback.onMultiFailure(new Exception("observable is null"));
            }
        }
    }

    /**
     * Wraps the single path in a one-element list, so the list overload never returns null through
     * this path.
     */
    public z<e0> uploadFile(String apiUrl, Map<String,String> apiParams, String filePath, FileCallbackObserver<?> fileCallBack) {
        List<String> pathList = new ArrayList<>();
        pathList.add(filePath);
        return uploadFile(apiUrl, apiParams, pathList, fileCallBack);
    }

    /**
     * Subscribes itself: map reads the body into a string, the stream goes through
     * applyIO2MainSchedulersTransformer, and observer forwards each event to fileCallBack, which
     * may be null. tag must be non-null, because onSubscribe stores it in mCurDisposableMap.
     */
    public void uploadFile(Object tag, String apiUrl, Map<String,String> apiParams, String filePath, final FileCallbackObserver<String> fileCallBack) {
        final Object finalTag = tag;
        FileCallbackObserver<String> observer = new FileCallbackObserver<String>() {
            @Override
            public void onLoading(long total, long done) {
                super.onLoading(total, done);
                if (fileCallBack != null) {
                    fileCallBack.onLoading(total, done);
                }
            }

            @Override
            public void onSubscribe(b_2 disposable) {
                super.onSubscribe(disposable);
                addDisposableToMap(finalTag, disposable);
                if (fileCallBack != null) {
                    fileCallBack.onSubscribe(disposable);
                }
            }

            @Override
            public void onSuccess(String finalResponseBody) {
                // The tag is removed before the caller runs, so a cancel(tag) issued from the
                // caller's onSuccess finds nothing.
                removeDisposableFromMap(finalTag);
                if (fileCallBack != null) {
                    fileCallBack.onSuccess(finalResponseBody);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                removeDisposableFromMap(finalTag);
                if (fileCallBack != null) {
                    fileCallBack.onFailure(e);
                }
            }
        };

        z<e0> uploadObservable = uploadFile(apiUrl, apiParams, filePath, observer);
        if (uploadObservable != null) {
            uploadObservable.map(new o<e0, String>() {
                @Override
                public String apply(e0 e0) throws Exception {
                    return e0.string();
                }
            }).compose(RxSchedulerUtil.applyIO2MainSchedulersTransformer())
                    .subscribe(observer);
        } else {
            if (fileCallBack != null) {
                fileCallBack.onFailure(new Exception("upload observable is null"));
            }
        }
    }

    /**
     * Same flow as the single-path form, but all paths go in one multipart request. A null or
     * empty list reports onFailure without subscribing, so no tag is registered.
     */
    public void uploadFile(Object tag, String apiUrl, Map<String,String> apiParams, List<String> filePathList, final FileCallbackObserver<String> fileCallBack) {
        final Object finalTag = tag;
        FileCallbackObserver<String> observer = new FileCallbackObserver<String>() {
            @Override
            public void onLoading(long total, long done) {
                super.onLoading(total, done);
                if (fileCallBack != null) {
                    fileCallBack.onLoading(total, done);
                }
            }

            @Override
            public void onSubscribe(b_2 disposable) {
                super.onSubscribe(disposable);
                addDisposableToMap(finalTag, disposable);
                if (fileCallBack != null) {
                    fileCallBack.onSubscribe(disposable);
                }
            }

            @Override
            public void onSuccess(String finalResponseBody) {
                removeDisposableFromMap(finalTag);
                if (fileCallBack != null) {
                    fileCallBack.onSuccess(finalResponseBody);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                removeDisposableFromMap(finalTag);
                if (fileCallBack != null) {
                    fileCallBack.onFailure(e);
                }
            }
        };

        z<e0> uploadObservable = uploadFile(apiUrl, apiParams, filePathList, observer);
        if (uploadObservable != null) {
            uploadObservable.map(new o<e0, String>() {
                @Override
                public String apply(e0 e0) throws Exception {
                    return e0.string();
                }
            }).compose(RxSchedulerUtil.applyIO2MainSchedulersTransformer())
                    .subscribe(observer);
        } else {
            if (fileCallBack != null) {
                fileCallBack.onFailure(new Exception("upload observable is null"));
            }
        }
    }

    /**
     * Returns the stream without subscribing. The response is handed to DownloadObservable
     * together with saveFilePath and fileCallBack. Each resulting FileResponseBody is mapped to
     * the (fileUrl, saveFilePath) pair, so subscribers can tell which request finished.
     */
    public z<Pair<String, String>> downloadObservable(final String fileUrl, final String saveFilePath, final FileCallbackObserver<Pair<String, String>> fileCallBack) {
        if (apiService == null)   createBaseApi();
        return apiService.downloadFile(fileUrl)
                .subscribeOn(io.reactivex.w0.b_2.b())
                .flatMap(new o<e0, io.reactivex.e0<FileResponseBody>>() {
                    @Override
                    public io.reactivex.e0<FileResponseBody> apply(e0 e0) throws Exception {
                        return new DownloadObservable(saveFilePath, e0, fileCallBack);
                    }
                    // todo 由于这里将原本要返回的数据丢弃了,如果后期项目中需要接口返回Json数据,这里就需要处理一下,不然会被覆盖掉!
                }).map(new o<FileResponseBody, Pair<String, String>>() {
                    @Override
                    public Pair<String, String> apply(FileResponseBody fileResponseBody) throws Exception {
                        return new Pair<String, String>(fileUrl, saveFilePath);
                    }
                });
    }

    /**
     * Both lists must be non-null, non-empty and equal in size, or null is returned. Index i pairs
     * the URL at i with the save path at i; for URLs a, b and paths p, q, the tags are (a, p) and
     * (b, q).
     */
    public <T extends Pair<String, String>> z<List<Pair<String, String>>> downloadMultiObservable(final List<String> downloadInfoList,
                                                                                                 final List<String> filePathList,
                                                                                                 final MultiFileCallbackObserver<?> multiFileCallback,
                                                                                                 final FileCallbackObserver<T> fileCallBack) {
        if (downloadInfoList == null ||  downloadInfoList.size() <= 0 || filePathList == null || downloadInfoList.size() != filePathList.size()) {
            return null;
        }
        //请求列表
        List<z<Pair<String, String>>> observableList = new ArrayList<>();
        final List<FileCallbackObserver> callbackList = new ArrayList<>();
        for (int i = 0; i < downloadInfoList.size(); i ++) {
            final String url = downloadInfoList.get(i);
            final String savePath = filePathList.get(i);
            final Pair<String, String> tag = new Pair<>(url, savePath);
            FileCallbackObserver<Pair<String, String>> childObserver = new FileCallbackObserver<Pair<String, String>>() {
                @Override
                public void onLoading(Object tag, long total, long done) {
                    super.onLoading(tag, total, done);
                    if (fileCallBack != null) {
                        fileCallBack.onLoading(tag, total, done);
                    }
                    if (multiFileCallback != null) {
                        multiFileCallback.onLoadingChange(tag, done * 1f / total);
                    }
                }

                @Override
                public void onSuccess(Pair<String, String> finalResponseBody) {}

                @Override
                public void onFailure(Throwable e) {}
            };
            childObserver.setTag(tag);
            callbackList.add(childObserver);

            //单个下载请求
            z<Pair<String, String>> observable = downloadObservable(url, savePath, childObserver);
            if (observable != null) {
                z<Pair<String, String>> doOnNextObservable = observable.observeOn(io.reactivex.q0.d.a_2.a())
                .doOnNext(new g_2<Pair<String, String>>() {
                    @Override
                    public void accept(Pair<String, String> pair) throws Exception {
                        if (fileCallBack != null) {
                            // The tag pair serves both as the key and as the result; the emitted
                            // pair holds the same url and path.
                            fileCallBack.onSuccess((T) tag, tag);
                        }
                    }
                })
                .doOnError(new g_2<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (fileCallBack != null) {
                            fileCallBack.onFailure((T) tag , e);
                        }
                    }
                })
                .observeOn(io.reactivex.w0.b_2.b());
                observableList.add(doOnNextObservable);
            }
        }

        if (fileCallBack != null) {
            fileCallBack.setChildCallBackList(callbackList);
        }
        if (multiFileCallback != null) {
            multiFileCallback.setTaskCount(observableList.size());
        }

        // toList gathers the merged pairs into one list, so the stream emits once, after every
        // download has ended.
        return z.mergeDelayError(observableList).toList().m();
    }

    /**
     * Tag-taking form of the multi-download. Invalid lists are reported via onMultiFailure;
     * otherwise multiObserver subscribes through applyIO2MainSchedulersTransformer and passes the
     * whole list to the caller's onMultiSuccess.
     */
    public <T extends Pair<String, String>> void downloadMulti(final Object tag, final List<String> downloadInfoList, final List<String> filePathList,
                                                               final MultiFileCallbackObserver<List<Pair<String, String>>> multiFileCallback,
                                                               final FileCallbackObserver<T> fileCallBack) {
        if (downloadInfoList == null ||  downloadInfoList.size() <= 0 || filePathList == null || downloadInfoList.size() != filePathList.size()) {
            if (multiFileCallback != null) {
                multiFileCallback.onMultiFailure(new Exception("observable is null"));
            }
            return;
        }

        //构造回调
        MultiFileCallbackObserver<List<Pair<String, String>>> multiObserver = new MultiFileCallbackObserver<List<Pair<String, String>>>() {

            @Override
            public void onMultiLoading(float mergeProgress) {
                super.onMultiLoading(mergeProgress);
                if (multiFileCallback != null) {
                    multiFileCallback.onMultiLoading(mergeProgress);
                }
            }

            @Override
            public void onMultiSuccess(List<Pair<String, String>> finalResponseBody) {
                // The tag is cleared before the caller is told, both on success and on failure.
                removeDisposableFromMap(tag);
                if (multiFileCallback != null) {
                    multiFileCallback.onMultiSuccess(finalResponseBody);
                }
            }
            @Override
            public void onMultiFailure(Throwable e) {
                removeDisposableFromMap(tag);
                if (multiFileCallback != null) {
                    multiFileCallback.onMultiFailure(e);
                }
            }

            @Override
            public void onSubscribe(b_2 disposable) {
                super.onSubscribe(disposable);
                // Stores the handle under tag so cancel(tag) reaches the whole merged download,
                // not a single file.
                addDisposableToMap(tag, disposable);
                if (multiFileCallback != null) {
                    multiFileCallback.onSubscribe(disposable);
                }
                if (fileCallBack != null) {
                    fileCallBack.onSubscribe(disposable);
                }
            }
        };

        z<List<Pair<String, String>>> observable = downloadMultiObservable(downloadInfoList, filePathList, multiObserver, fileCallBack);
        if (observable != null) {
            observable.compose(RxSchedulerUtil.applyIO2MainSchedulersTransformer())
                    .subscribe(multiObserver);
        } else {
            if (multiFileCallback != null) {
                multiFileCallback.onMultiFailure(new Exception("observable is null"));
            }
        }
    }

    /**
     * downloadObservable also creates apiService if needed, and its stream is subscribed directly
     * because it never returns null. The caller's onSuccess receives the (url, filePath) pair
     * after the tag is removed.
     */
    public void download(Object tag, String url, String filePath, final FileCallbackObserver<Pair<String, String>> fileCallBack) {
        if (apiService == null)   createBaseApi();

        final Object finalTag = tag;
        FileCallbackObserver<Pair<String, String>> observer = new FileCallbackObserver<Pair<String, String>>() {
            @Override
            public void onLoading(long total, long done) {
                super.onLoading(total, done);
                if (fileCallBack != null) {
                    fileCallBack.onLoading(total, done);
                }
            }

            @Override
            public void onSubscribe(b_2 disposable) {
                super.onSubscribe(disposable);
                addDisposableToMap(finalTag, disposable);
                if (fileCallBack != null) {
                    fileCallBack.onSubscribe(disposable);
                }
            }

            @Override
            public void onSuccess(Pair<String, String> finalResponseBody) {
                removeDisposableFromMap(finalTag);
                if (fileCallBack != null) {
                    fileCallBack.onSuccess(finalResponseBody);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                removeDisposableFromMap(finalTag);
                if (fileCallBack != null) {
                    fileCallBack.onFailure(e);
                }
            }
        };

        downloadObservable(url, filePath, observer)
                .compose(RxSchedulerUtil.applyIO2MainSchedulersTransformer())
                .subscribe(observer);
    }
}
