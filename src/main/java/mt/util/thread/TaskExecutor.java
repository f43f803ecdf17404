package mt.util.thread;

import mt.util.taskexecutor.YYTaskExecutor;

/** Runs work off the calling thread, on the app's shared task pool. */
public final class TaskExecutor {

    private TaskExecutor() {
    }

    public static void runInPoolThread(Runnable runnable) {
        YYTaskExecutor.execute(runnable);
    }
}
