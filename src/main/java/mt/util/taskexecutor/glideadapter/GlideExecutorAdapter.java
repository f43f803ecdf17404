/*
 * Routes the image loader's background work through a FIFO priority pool by installing an
 * ExecutorService that forwards every call to the given FifoPriorityThreadPoolExecutor. Only
 * submit(Runnable) changes anything on the way: it wraps the task in a pooled ExecutorRunnable
 * that carries a remapped priority for the pool to order by. The wrappers come from a static free
 * list shared by all threads. obtain() takes one from the list, submit fills its fields, and run()
 * hands it back by calling recycle() once the task finishes.
 */
package mt.util.taskexecutor.glideadapter;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import mt.util.imageloader.ImageLoader;
import mt.util.taskexecutor.FifoPriorityThreadPoolExecutor;
import mt.util.taskexecutor.Prioritized;

/**
 * 自定义图片加载线程
 *
 * @see mt.util.imageloader.ImageLoader#setExecutor
 *
 */
public class GlideExecutorAdapter {

    /**
     * 处理图片加载的优先级
     */
    private static class ExecutorRunnable implements Runnable, Prioritized {
        /**
         * Head of a singly linked free list chained through mNext, with sPoolSize counting its
         * entries; every read and write happens under sPoolSync, and the list never grows past
         * MAX_POOL_SIZE entries.
         */
        private static ExecutorRunnable sPool;
        private static int sPoolSize;
        private static final Object sPoolSync = new Object();
        private static final int MAX_POOL_SIZE = 100;

        /**
         * Pops the head of the free list when it is non-empty and allocates outside the lock only
         * when the list is empty, so callers always get an instance whose task must be set before
         * it runs.
         */
        public static ExecutorRunnable obtain() {
            synchronized (sPoolSync) {
                if (sPool != null) {
                    ExecutorRunnable task = sPool;
                    sPool = sPool.mNext;
                    // Cuts the link so a handed-out wrapper no longer points into the free list.
                    task.mNext = null;
                    sPoolSize--;
                    return task;
                }
            }
            return new ExecutorRunnable();
        }

        private ExecutorRunnable mNext;

        /**
         * Not cleared by reset(), because submit overwrites it on every reuse before the wrapper
         * reaches the pool.
         */
        int priority;
        Runnable task;

        public ExecutorRunnable() {
        }

        private void reset() {
            task = null;
        }

        @Override
        public int getPriority() {
            return priority;
        }

        /**
         * Clears the task reference first so a pooled wrapper does not keep a finished task
         * reachable. Once 100 wrappers are pooled, further ones are not linked in and are left to
         * the garbage collector.
         */
        void recycle() {
            reset();
            synchronized (sPoolSync) {
                if (sPoolSize < MAX_POOL_SIZE) {
                    mNext = sPool;
                    sPool = this;
                    sPoolSize++;
                }
            }
        }

        @Override
        public void run() {
            if (task == null) {
                // 避免进行无效的任务复用
                recycle();
                return;
            }
            // If task.run() throws, recycle() below is not reached and this wrapper is not
            // returned to the pool.
            task.run();
            recycle();
        }
    }

    /**
     * 将图片加载任务交给指定线程池执行，并按任务优先级调整执行顺序。
     */
    public static void resetImageExecutor(FifoPriorityThreadPoolExecutor sThreadPool) {
        // Every method except submit(Runnable) passes its arguments straight to sThreadPool, so
        // shutdown, invoke and the other submit overloads behave exactly as the pool does.
        ImageLoader.setExecutor(new ExecutorService() {
            @Override
            public boolean awaitTermination(long timeout, @NonNull TimeUnit unit) throws InterruptedException {
                return sThreadPool.awaitTermination(timeout, unit);
            }

            @Override
            public void execute(@NonNull Runnable runnable) {
                sThreadPool.execute(runnable);
            }

            @NonNull
            @Override
            public <T> List<Future<T>> invokeAll(@NonNull Collection<? extends Callable<T>> tasks) throws InterruptedException {
                return sThreadPool.invokeAll(tasks);
            }

            @NonNull
            @Override
            public <T> T invokeAny(@NonNull Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
                return sThreadPool.invokeAny(tasks);
            }

            @Override
            public boolean isShutdown() {
                return sThreadPool.isShutdown();
            }

            @Override
            public boolean isTerminated() {
                return sThreadPool.isTerminated();
            }

            @Override
            public void shutdown() {
                sThreadPool.shutdown();
            }

            @NonNull
            @Override
            public List<Runnable> shutdownNow() {
                return sThreadPool.shutdownNow();
            }

            @NonNull
            @Override
            public <T> Future<T> submit(@NonNull Callable<T> task) {
                return sThreadPool.submit(task);
            }

            @NonNull
            @Override
            public <T> List<Future<T>> invokeAll(@NonNull Collection<? extends Callable<T>> tasks, long timeout, @NonNull TimeUnit unit) throws InterruptedException {
                return sThreadPool.invokeAll(tasks, timeout, unit);
            }

            @Override
            public <T> T invokeAny(@NonNull Collection<? extends Callable<T>> tasks, long timeout, @NonNull TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
                return sThreadPool.invokeAny(tasks, timeout, unit);
            }

            @NonNull
            @Override
            public <T> Future<T> submit(@NonNull Runnable task, T result) {
                return sThreadPool.submit(task, result);
            }

            @NonNull
            @Override
            public Future<?> submit(@NonNull Runnable task) {
                // A recycled wrapper keeps the priority from its last use, so the default of 5 is
                // assigned right after obtaining it.
                ExecutorRunnable ret = ExecutorRunnable.obtain();
                ret.priority = 5;
                ret.task = task;

                // 数值越小越先执行
                if (task instanceof Prioritized) {
                    int priority = ((Prioritized) task).getPriority();
                    // The raw value is compared with Priority ordinals. A task reporting 0
                    // (IMMEDIATE) or 1 (HIGH) gets -2, 3 (LOW) gets 7, and 2 (NORMAL) or any other
                    // number keeps 5.
                    if (priority == Priority.HIGH.ordinal() || priority == Priority.IMMEDIATE.ordinal()) {
                        ret.priority = -2;
                    } else if (priority == Priority.LOW.ordinal()) {
                        ret.priority = 7;
                    }
                }
                // The pool receives the wrapper, not the caller's runnable, so the pool reads its
                // priority through the wrapper's Prioritized interface.
                return sThreadPool.submit(ret);
            }
        });
    }

    /**
     * 提供SDK修改优先级的枚举定义
     */
    public enum Priority {
        /**
         * Only the ordinals matter, IMMEDIATE 0, HIGH 1, NORMAL 2 and LOW 3, because submit
         * matches each task's integer priority against them.
         */
        IMMEDIATE,
        HIGH,
        NORMAL,
        LOW
    }
}
