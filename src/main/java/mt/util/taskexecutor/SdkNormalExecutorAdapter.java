/*
 * Caps how many tasks given to this executor run at once, while the work itself runs on
 * YYTaskExecutor's shared pool. execute wraps each task in a ProtoRunnable and appends it to a
 * FIFO list. executeNext starts the head only while the active count is under the limit. A
 * finished or failed wrapper calls onTaskFinished, which frees its slot and pulls the next task,
 * so the list drains as slots free up. The count and the list are guarded by this instance's
 * monitor.
 */
package mt.util.taskexecutor;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import mt.util.StringUtil;
import tv.athena.klog.api.KLog;

public class SdkNormalExecutorAdapter implements Executor {

private static final int MAX_CONCURRENCY_TASKS = 5;
private volatile int mCurrentActiveTasks = 0;
private ArrayList<ProtoRunnable> mRunnablesToPost = new ArrayList<>();

private int mMaxConcurrencyTasks;
private String mSdkDes;

public SdkNormalExecutorAdapter(int maxConcurrencyTasks, String sdkDes) {
    mMaxConcurrencyTasks = maxConcurrencyTasks;
    mSdkDes = sdkDes;

    // A limit of zero or less falls back to 5, so a limit of 0 never leaves the queue stalled.
    if (mMaxConcurrencyTasks <= 0) {
        mMaxConcurrencyTasks = MAX_CONCURRENCY_TASKS;
    }

    if (StringUtil.isEmpty(sdkDes)) {
        mSdkDes = "SdkNormalExecutorAdapter";
    }
}

private void executeNext() {
    ProtoRunnable toRunRunnable = null;
    synchronized (SdkNormalExecutorAdapter.this) {
        // Taking the head and raising the count under one lock keeps two callers from both
        // starting a task when only one slot is left.
        if (mCurrentActiveTasks < mMaxConcurrencyTasks && mRunnablesToPost.size() > 0) {
            toRunRunnable = mRunnablesToPost.get(0);
            mRunnablesToPost.remove(0);
            if (toRunRunnable != null) {
                mCurrentActiveTasks++;
            }
        }
    }

    if (toRunRunnable != null) {
        // This runs outside the lock, so the pool submission never holds this monitor.
        YYTaskExecutor.execute(toRunRunnable);
    }
}

private void onTaskFinished(final ProtoRunnable finishedTask) {
    synchronized (SdkNormalExecutorAdapter.this) {
        mCurrentActiveTasks--;
    }
    executeNext();

}


@Override
public void execute(Runnable task) {
    synchronized (SdkNormalExecutorAdapter.this) {
        mRunnablesToPost.add(new ProtoRunnable(task));
    }
    executeNext();

}

/**
 * 包装任务，执行结束后调度下一个任务
 */
private class ProtoRunnable implements Runnable {
    private Runnable mRunnable;

    public ProtoRunnable(Runnable runnable) {
        mRunnable = runnable;
    }

    @Override
    public void run() {
        boolean released = false;
        try {
            if (mRunnable != null) {
                mRunnable.run();
            }
            // Set before the slot is released, so anything thrown after that point, including from
            // the debug logging, does not release the slot a second time.
            released = true;
            onTaskFinished(this);
            if (BasicConfig.getInstance().isDebuggable() && mRunnable != null) {
                synchronized (SdkNormalExecutorAdapter.this) {
                    KLog.info(mSdkDes, "onTaskFinished:" + mRunnable + "  RunnablesToPost" + mRunnablesToPost.size());
                }
            }
        } catch (Throwable throwable) {
            if (!released) {
                onTaskFinished(this);
            }
            KLog.info(mSdkDes, "onTaskFinished:" + mRunnable + " error:" + throwable);
            // The throwable goes on to the pool thread after the slot is freed and the error
            // logged.
            throw throwable;
        }
    }
}
}
