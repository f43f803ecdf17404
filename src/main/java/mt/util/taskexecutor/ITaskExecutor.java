/*
 * Contract for submitting runnables with a delay, optional main-thread callback and priority, and
 * for withdrawing a submitted runnable by the same object.
 */
package mt.util.taskexecutor;

public interface ITaskExecutor {

    public void execute(Runnable runnable, long delayMillis);

    public void execute(Runnable runnable, long delayMillis, int priority);

    public void execute(Runnable runnable, Runnable callbackInMainThread, long delayMillis);

    public void execute(Runnable runnable, Runnable callbackInMainThread, long delayMillis, int priority);

    public void removeTask(Runnable runnable);

}
