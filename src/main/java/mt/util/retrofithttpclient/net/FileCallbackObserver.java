/*
 * Receives request outcomes as either an RxJava Observer or a Retrofit Callback and turns them
 * into onSuccess and onFailure. It also turns byte counts into UI progress tasks. Progress arrives
 * through onLoadingChange, which schedules onLoading via RxSchedulerUtil while the subscription is
 * live. Each terminal path, whether onNext, onError, onResponse or the Callback onFailure, reports
 * the result and cancels the pending progress task. It then drops the disposable and child list,
 * so isDisposed turns true afterwards. onSubscribe hands the same disposable on to every non-null
 * child observer.
 */
package mt.util.retrofithttpclient.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import mt.util.retrofithttpclient.util.RxSchedulerUtil;
import mt.util.retrofithttpclient.util.RxTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 进度更新函数的回调。
 * <p>
 * 有些情况下需要将同一个请求的回调分发给多个回调对象，因此需要一个入口专门分发信息。
 */
public abstract class FileCallbackObserver<T> implements Observer<T>, Callback<T> {
    /**
     * Read only by onSubscribe; termination clears and nulls it, so children must be set again
     * with setChildCallBackList before a reused instance forwards anything.
     */
    private List<FileCallbackObserver> childCallBackList = new ArrayList<>();
    private Disposable delegateDisposable;
    private Object tag;
    private RxTask progressRxTask; // 更新进度任务

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** 请求成功回调 */
    public abstract void onSuccess(T t);

    /** 请求失败回调 */
    public abstract void onFailure(Throwable t);

    /** 加载进度更新，主线程回调 */
    public void onLoading(long total, long progress) {
        // The tagged overload runs only when a tag was set; with a null tag progress reaches only
        // this method.
        if (tag != null) {
            onLoading(tag, total, progress);
        }
    }

    /** 自定义 tag，加载进度更新，主线程回调 */
    public void onLoading(Object tag, long total, long progress) {
    }

    /** 请求成功回调，带tag，tag由SetTag指定 */
    public void onSuccess(Object tag, T t) {
    }

    /** 请求失败回调，带tag，tag由SetTag指定 */
    public void onFailure(Object tag, Throwable t) {
    }

    private void cancelProgressTask() {
        if (progressRxTask != null) {
            progressRxTask.cancel();
            progressRxTask = null;
        }
    }

    private void releaseDisposableAndChildCallback() {
        delegateDisposable = null;
        if (childCallBackList != null) {
            childCallBackList.clear();
            childCallBackList = null;
        }
    }

    public boolean isDisposed() {
        if (delegateDisposable != null) {
            return delegateDisposable.isDisposed();
        }

        // True both before onSubscribe and after any terminal callback has released the
        // disposable, so progress reported then is dropped.
        return true;
    }

    public void onLoadingChange(long total, long progress) {
        if (isDisposed()) {
            cancelProgressTask();
            return;
        }

        // Each call overwrites progressRxTask, so cancelProgressTask can cancel only the most
        // recently scheduled update.
        progressRxTask = new RxTask<Object>(0) {
            @Override
            public void doOnRxUIThread() {
                onLoading(total, progress);
            }
        };

        RxSchedulerUtil.doTask(progressRxTask);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
        cancelProgressTask();
        releaseDisposableAndChildCallback();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
        cancelProgressTask();
        releaseDisposableAndChildCallback();
    }

    @Override
    public void onSubscribe(Disposable d) {
        delegateDisposable = d;

        if (null != childCallBackList) {
            for (FileCallbackObserver observer : childCallBackList) {
                if (null != observer) {
                    observer.onSubscribe(d);
                }
            }
        }
    }

    public void setChildCallBackList(List<FileCallbackObserver> childCallBackList) {
        this.childCallBackList = childCallBackList;
    }

    /**
     * A response outside the 2xx range is reported as a Throwable holding the HTTP status message,
     * and onSuccess receives the body only for 2xx.
     */
    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else {
            onFailure(new Throwable(response.message()));
        }

        cancelProgressTask();
        releaseDisposableAndChildCallback();
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        onFailure(throwable);
        cancelProgressTask();
        releaseDisposableAndChildCallback();
    }
}
