/*
 * Limits how many zero-delay tasks are handed to YYTaskExecutor at the same time, holding the rest
 * in a first-in first-out waiting queue. Every submitted runnable is wrapped in a FixSizeTask
 * whose run, when it ends, frees its slot and calls executeNext to start the next waiting task.
 * Tasks with a positive delay skip the queue and the limit and go straight to YYTaskExecutor,
 * tracked in a map so removeTask can cancel them. The active counter is only raised under the
 * queue lock, together with taking a task off the queue.
 */
package mt.util.taskexecutor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import tv.athena.klog.api.KLog;

// Runs at most 8 tasks at once on devices with 4 or more CPU cores, 6 otherwise.
public class FixSizeTaskExecutor implements ITaskExecutor {

    /**
     * Uses the core-count based default limit, MAX_CONCURRENCY_TASKS.
     */
    public FixSizeTaskExecutor() {
        mMaxTaskSize = MAX_CONCURRENCY_TASKS;
    }

    /**
     * No bound check is made; with a limit of zero or less, queued tasks never start.
     */
    public FixSizeTaskExecutor(int maxTaskSize) {
        mMaxTaskSize = maxTaskSize;
    }

    /**
     * Wraps a caller runnable with its dispatch settings and the time it was submitted, which run
     * uses to report queueing delay.
     */
    private class FixSizeTask implements Runnable {

        Runnable mRunnable;
        Runnable mCallbackInMainThread = null;
        long mDelayMillis = 0;
        int mPriority = YYTaskExecutor.THREAD_PRIORITY_BACKGROUND;
        /**
         * Set at construction, that is, when execute was called.
         */
        long mAddTaskTime = System.currentTimeMillis();

        FixSizeTask(Runnable runnable) {
            mRunnable = runnable;
        }

        FixSizeTask(Runnable runnable, Runnable callbackInMainThread, long delayMillis, int priority) {
            mRunnable = runnable;
            mCallbackInMainThread = callbackInMainThread;
            mDelayMillis = delayMillis;
            mPriority = priority;
        }

        @Override
        public void run() {
            try {
                // Taken before the runnable runs, so the measured delay is time spent waiting, not
                // running.
                long now = System.currentTimeMillis();
                if (mRunnable != null) {
                    mRunnable.run();
                }
                // Subtracts the requested delay so only extra waiting counts; e.g. added at 0 with
                // delay 500 and started at 2000 gives 1500, which is logged.
                long delay = now - mAddTaskTime - mDelayMillis;
                if (delay > 1000) {
                    KLog.info(TAG, "Task: %s Thread execute delay %d , Waiting: %d Running: %d ", String.valueOf(mRunnable), delay, mWaitingQueue.size(), mCurrentActiveTasks.get());
                }

                if (BasicConfig.getInstance().isDebuggable() && mRunnable != null) {
                    KLog.debug(TAG, "onTaskFinished:" + mRunnable + "   Waiting: " + mWaitingQueue.size() + " Running: " + mCurrentActiveTasks.get());
                }
            } catch (Throwable th) {
                // Logs and rethrows; the finally block still releases the slot.
                KLog.info(TAG, "onTaskFinished:" + mRunnable + " error:" + th);
                throw th;
            } finally {
                // Runs on success and failure alike, so a failing task never keeps its slot or its
                // delay-map entry.
                onTaskFinished(this);
            }
        }

        @Override
        public String toString() {
            return String.format(Locale.US,
                    "FixSizeTask: %s@%s",
                    mRunnable.getClass().getSimpleName(),
                    Integer.toHexString(this.hashCode()));
        }
    }

    /**
     * Counts only zero-delay tasks dispatched and not yet finished; delayed tasks are not
     * included.
     */
    public int getActiveCount() {
        return mCurrentActiveTasks.get();
    }

    /**
     * Keeps the counter from going below zero: if it is 0 when decremented, it is set back to 0.
     */
    private void decrementActiveTasks() {
        mCurrentActiveTasks.decrementAndGet();
        if (mCurrentActiveTasks.get() < 0) {
            mCurrentActiveTasks.set(0);
        }
    }

    private void onTaskFinished(FixSizeTask task) {
        if (task != null) {
            synchronized (mDelayRunningTasks) {
                mDelayRunningTasks.remove(task.mRunnable);
            }

            // Only zero-delay tasks took a slot in executeNext, so only they give one back.
            if (task.mDelayMillis == 0) {
                decrementActiveTasks();
            }
        }
        // Called for delayed tasks too, so a finished delayed task can also start a waiting one.
        executeNext();
    }

    private void executeNext() {
        FixSizeTask task = null;
        synchronized (mWaitingQueue) {
            // Check, poll and increment happen under one lock so two callers cannot both take the
            // last free slot.
            if (mCurrentActiveTasks.get() < mMaxTaskSize) {
                task = mWaitingQueue.poll();
                if (task != null) {
                    mCurrentActiveTasks.incrementAndGet();
                }
            }
        }

        if (task != null) {
            // Dispatched after the lock is released, so the queue lock is not held during this
            // call.
            YYTaskExecutor.execute(task, task.mCallbackInMainThread, task.mDelayMillis, task.mPriority);
        }
    }

    @Override
    public void execute(Runnable runnable, long delayMillis) {
        execute(runnable, null, delayMillis, YYTaskExecutor.THREAD_PRIORITY_BACKGROUND);
    }

    @Override
    public void execute(Runnable runnable, long delayMillis, int priority) {
        execute(runnable, null, delayMillis, priority);
    }

    @Override
    public void execute(Runnable runnable, Runnable callbackInMainThread, long delayMillis) {
        execute(runnable, callbackInMainThread, delayMillis, YYTaskExecutor.THREAD_PRIORITY_BACKGROUND);
    }

    @Override
    public void execute(Runnable runnable, Runnable callbackInMainThread, long delayMillis, int priority) {
        // A positive delay bypasses the queue and the concurrency limit; zero or negative delays
        // are queued.
        if (delayMillis > 0) {
            FixSizeTask task = new FixSizeTask(runnable, callbackInMainThread, delayMillis, priority);
            synchronized (mDelayRunningTasks) {
                // Keyed by the caller's runnable; submitting the same runnable again with a delay
                // replaces the earlier entry, so removeTask then cancels only the latest one.
                mDelayRunningTasks.put(runnable, task);
            }
            YYTaskExecutor.execute(task, callbackInMainThread, delayMillis, priority);
        } else {
            synchronized (mWaitingQueue) {
                mWaitingQueue.add(new FixSizeTask(runnable, callbackInMainThread, delayMillis, priority));
            }
            // Starts the new task at once if a slot is free; otherwise it waits until a running
            // task finishes.
            executeNext();
        }
    }

    /**
     * Cancels a pending delayed task and drops the first queued entry holding this exact runnable
     * object; null is ignored.
     */
    @Override
    public void removeTask(Runnable runnable) {
        if (null == runnable) {
            return;
        }
        synchronized (mDelayRunningTasks) {
            FixSizeTask task = mDelayRunningTasks.remove(runnable);
            if (task != null) {
                YYTaskExecutor.removeTask(task);
            }
        }
        synchronized (mWaitingQueue) {
            if (mWaitingQueue.size() > 0) {
                Iterator<FixSizeTask> iterator = mWaitingQueue.iterator();
                while (iterator.hasNext()) {
                    FixSizeTask ft = iterator.next();
                    if (ft != null && ft.mRunnable == runnable) {
                        // Removal goes through the queue rather than the iterator and is followed
                        // at once by break, so the iterator is never used after the change.
                        mWaitingQueue.remove(ft);
                        break;
                    }
                }
            }
        }
        // Gives a waiting task the chance to start after the queue changed.
        executeNext();
    }

    /**
     * Guarded by its own monitor; that lock also covers the check-and-increment of
     * mCurrentActiveTasks.
     */
    private final Queue<FixSizeTask> mWaitingQueue = new LinkedList<>();
    /**
     * Guarded by its own monitor; holds delayed tasks until they finish or are removed.
     */
    private final HashMap<Runnable, FixSizeTask> mDelayRunningTasks = new HashMap<Runnable, FixSizeTask>();
    private AtomicInteger mCurrentActiveTasks = new AtomicInteger();

    private final int mMaxTaskSize;
    /**
     * Computed once when the class loads, from HardwareUtil.getCpuCoreCount.
     */
    public static final int MAX_CONCURRENCY_TASKS = HardwareUtil.getCpuCoreCount() >= 4 ? 8 : 6;
    private static final String TAG = "FixSizeTaskExecutor";
}
