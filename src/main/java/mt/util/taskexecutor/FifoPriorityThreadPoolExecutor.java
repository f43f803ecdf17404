package mt.util.taskexecutor;

import android.util.Log;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A fixed pool whose waiting tasks run by priority: a smaller {@link Prioritized#getPriority()}
 * runs first, and tasks of equal priority (or not Prioritized, which count as 0) run in the order
 * they came. A task that throws is rethrown on its worker thread or only logged, as chosen.
 */
public class FifoPriorityThreadPoolExecutor extends ThreadPoolExecutor {

    private static final String TAG = "FifoPriorityExecutor";

    public enum UncaughtThrowableStrategy { THROW, LOG }

    private final AtomicLong mOrder = new AtomicLong();
    private final UncaughtThrowableStrategy mStrategy;

    public FifoPriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
                                          UncaughtThrowableStrategy strategy) {
        super(corePoolSize, maximumPoolSize, 0L, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<Runnable>(), new PoolThreadFactory());
        mStrategy = strategy;
    }

    @Override
    public void execute(Runnable command) {
        if (command == null) {
            throw new NullPointerException();
        }
        super.execute(command instanceof Ordered ? command : new Ordered(command, mOrder.getAndIncrement()));
    }

    /** submit keeps the priority of a Prioritized task. */
    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new PrioritizedFuture<>(runnable, value);
    }

    private static final class PrioritizedFuture<T> extends FutureTask<T> implements Prioritized {
        private final int mPriority;

        PrioritizedFuture(Runnable runnable, T value) {
            super(runnable, value);
            mPriority = runnable instanceof Prioritized ? ((Prioritized) runnable).getPriority() : 0;
        }

        @Override
        public int getPriority() {
            return mPriority;
        }
    }

    /** Removes a waiting task given as it was passed to execute. */
    @Override
    public boolean remove(Runnable task) {
        for (Runnable queued : getQueue()) {
            if (queued == task || (queued instanceof Ordered && ((Ordered) queued).mTask == task)) {
                return super.remove(queued);
            }
        }
        return false;
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        if (t == null && r instanceof Ordered && ((Ordered) r).mTask instanceof Future) {
            Future<?> future = (Future<?>) ((Ordered) r).mTask;
            if (future.isDone() && !future.isCancelled()) {
                try {
                    future.get();
                } catch (java.util.concurrent.ExecutionException e) {
                    t = e.getCause();
                } catch (InterruptedException | java.util.concurrent.CancellationException ignored) {
                    // not a task failure
                }
            }
        }
        if (t != null) {
            if (mStrategy == UncaughtThrowableStrategy.THROW) {
                throw new RuntimeException(t);
            }
            Log.e(TAG, "Request threw uncaught throwable", t);
        }
    }

    /** The queued form of a task: its priority, then its arrival number. */
    private static final class Ordered implements Runnable, Comparable<Ordered> {
        final Runnable mTask;
        final int mPriority;
        final long mOrder;

        Ordered(Runnable task, long order) {
            mTask = task;
            mPriority = task instanceof Prioritized ? ((Prioritized) task).getPriority() : 0;
            mOrder = order;
        }

        @Override
        public void run() {
            mTask.run();
        }

        @Override
        public int compareTo(Ordered other) {
            int result = Integer.compare(mPriority, other.mPriority);
            return result != 0 ? result : Long.compare(mOrder, other.mOrder);
        }
    }

    private static final class PoolThreadFactory implements ThreadFactory {
        private final AtomicInteger mCount = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "fifo-pool-thread-" + mCount.getAndIncrement());
            thread.setPriority(Thread.NORM_PRIORITY - 1);
            return thread;
        }
    }
}
