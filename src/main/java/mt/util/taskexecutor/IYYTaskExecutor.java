package mt.util.taskexecutor;

/**
 * Adds main-thread posting and removal, plus a factory for serial executors.
 */
public interface IYYTaskExecutor extends ITaskExecutor {
    public boolean isMainThread();

    public void postToMainThread(Runnable runnable, long delayMillis);

    public void postIdleRunnableToMainThread(Runnable runnable);

    public void removeRunnableFromMainThread(Runnable runnable);

	//To within the module that only serial execution, can directly create an IQueueTaskExecutor
    public IQueueTaskExecutor createAQueueExcuter();
}
