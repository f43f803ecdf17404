/*
 * Adds no methods to ITaskExecutor; it only gives such executors their own type.
 */
package mt.util.taskexecutor;

public interface IQueueTaskExecutor extends ITaskExecutor {
}
