/*
 * Combines progress from several tagged tasks into one overall fraction for a single observer.
 * Each onLoadingChange stores that tag's fraction and sums all stored fractions weighted by
 * 1/taskCount. It then schedules a UI task that forwards the sum only if it exceeds the last value
 * shown. onSubscribe resets the stored fractions and the shown value, and onNext forces a final
 * 1.0 before success.
 */
package mt.util.retrofithttpclient.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import mt.util.retrofithttpclient.util.RxSchedulerUtil;
import mt.util.retrofithttpclient.util.RxTask;

public abstract class MultiFileCallbackObserver<T> implements Observer<T> {
    /**
     * Latest fraction per tag; a repeated tag overwrites its earlier value instead of adding to
     * it. Guarded by its own monitor because updates may arrive from several threads.
     */
    private HashMap<Object, Float> onProgressMap = new HashMap<>();
    private Disposable delegateDisposable;
    private RxTask progressRxTask; // 更新进度任务
    /**
     * Divisor for each tag's share; setTaskCount ignores zero and negatives, so the divisor never
     * becomes 0.
     */
    private int taskCount = 1; // 总task数量
    private float curProgress = 0;

    public abstract void onMultiSuccess(T t);

    public abstract void onMultiFailure(Throwable t);

    public void onMultiLoading(float progress) {
    }

    public void onMultiSuccess() {
    }

    /**
     * 设置Task数量
     *
     * @param count 大于0有效
     */
    public void setTaskCount(int count) {
        if (count > 0) {
            taskCount = count;
        }
    }

    private void cancelProgressTask() {
        if (progressRxTask != null) {
            progressRxTask.cancel();
            progressRxTask = null;
        }
    }

    private boolean isDisposed() {
        if (delegateDisposable != null) {
            return delegateDisposable.isDisposed();
        }

        return true;
    }

    private void onMultiLoadingWrap(float progress) {
        // Keeps the reported progress non-decreasing; equal or smaller values, such as a late
        // update arriving after a larger one, are dropped.
        if (progress > curProgress) {
            curProgress = progress;
            onMultiLoading(curProgress);
        }
    }

    private float updateSingleTaskForProgress(Object tag, float progress) {
        float resultProgress;
        synchronized (onProgressMap) {
            if (tag != null) {
                onProgressMap.put(tag, progress);
            }

            resultProgress = 0.0f;
            for (HashMap.Entry<Object, Float> linkKey : onProgressMap.entrySet()) {
                // With taskCount 4, tag A at 1.0 and tag B at 0.5 give 0.25 + 0.125 = 0.375; all 4
                // tags at 1.0 give 1.0.
                resultProgress += (linkKey.getValue() * (1 / (float) taskCount));
            }
        }
        return resultProgress;
    }

    public void onLoadingChange(Object tag, float progress) {

        if (this.isDisposed()) {
            cancelProgressTask();
            return;
        }

        final float resultProgress = updateSingleTaskForProgress(tag, progress);

        // The sum is computed now on the calling thread; the scheduled task only applies the
        // monotonic filter and calls onMultiLoading.
        progressRxTask = new RxTask<Object>(0) {
            @Override
            public void doOnRxUIThread() {
                onMultiLoadingWrap(resultProgress);
            }
        };

        RxSchedulerUtil.doTask(progressRxTask);
    }

    @Override
    public void onError(Throwable e) {
        onMultiFailure(e);
    }

    @Override
    public void onNext(T t) {
        // Brings the shown progress to 1.0 before onMultiSuccess, unless it already reached 1.0.
        onMultiLoadingWrap(1.0f);
        onMultiSuccess(t);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {
        delegateDisposable = d;
        // Clearing here lets one instance be subscribed again starting from 0 rather than from the
        // previous run's fractions.
        onProgressMap.clear();
        curProgress = 0;
    }

}
