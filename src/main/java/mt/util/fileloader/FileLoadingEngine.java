/*
 * Queues transfer tasks and runs a limited number at a time. submit registers a task in mTaskMap
 * and the mTaskList queue on engineExecutor. updateDownloadTaskList moves the head of the queue
 * into mLoadingMap and starts it on taskExecutor. The download and upload tasks call removeTask
 * and then updateDownloadTaskList in their finally blocks to hand their slot on. A task counts as
 * loading from registration until removal, whether it is queued or running.
 */
package mt.util.fileloader;

import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FileLoadingEngine {
    /**
     * Pending tasks in submission order; this list also serves as the monitor for registration and
     * removal.
     */
    private ArrayList<LoadTask> mTaskList = new ArrayList<>();
    private HashMap<String, LoadTask> mLoadingMap = new HashMap<>();
    /**
     * Every registered task, queued or running, by task id; isLoading, getCurrentProg and cancel
     * consult this map.
     */
    private HashMap<String, LoadTask> mTaskMap = new HashMap<>(); // String - taskId;

    private final int mMaxLoadingSize = 5;

    private Executor engineExecutor, taskExecutor;

    private Handler handler;

    public FileLoadingEngine(Handler handler) {
        engineExecutor = Executors.newFixedThreadPool(mMaxLoadingSize);
        taskExecutor = Executors.newFixedThreadPool(mMaxLoadingSize);
        this.handler = handler;
    }

    /**
     * Registration happens later on engineExecutor, so isLoading can still report false just after
     * this returns.
     */
    public void submit(final LoadTask loadTask) {
        engineExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (mTaskList) {
                    // A repeated submission for a registered id does not start a second transfer.
                    // The existing task adopts the new listener, which is then told it started and
                    // given the current progress on the handler thread.
                    final LoadTask task = mTaskMap.get(loadTask.taskId);
                    if (task == null) {
                        FileLoader.log("下载任务不存在，新建个任务！");
                        mTaskMap.put(loadTask.taskId, loadTask);
                        mTaskList.add(loadTask);
                        updateDownloadTaskList();
                    } else {
                        task.listener = loadTask.listener;
                        if (task.listener != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    FileLoader.log("下载任务已经存在，当前进度：" + task.mCurrProg);
                                    FileLoadingListener l = task.listener;
                                    if (l != null) {
                                        l.onLoadingStarted(task.taskId);
                                        l.onLoadingProgressUpdate(task.taskId, task.mCurrProg);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Takes mTaskList before mLoadingMap, the same nesting order submit uses when it calls
     * updateDownloadTaskList.
     */
    public void removeTask(String taskUri) {
        synchronized (mTaskList) {
            synchronized (mLoadingMap) {
                mLoadingMap.remove(taskUri);
                mTaskMap.remove(taskUri);
            }
        }
    }

    public boolean isLoading(String downloadUrl) {
        LoadTask task = null;
        if (!TextUtils.isEmpty(downloadUrl)) {
            task = mTaskMap.get(downloadUrl);
        }
        return task != null;
    }

    public int getCurrentProg(String taskId) {
        LoadTask task = mTaskMap.get(taskId);
        if (task != null) {
            return task.mCurrProg;
        }
        // An unregistered id yields -1, distinct from a real 0 percent.
        return -1;
    }

    public void cancel(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        synchronized (mLoadingMap) {
            LoadTask task = mTaskMap.get(taskId);
            if (task != null) {
                // The listener is cleared before cancel(), which detaches the caller from this
                // task; the task stays registered until its own run ends and calls removeTask.
                task.listener = null;
                task.cancel();
            }
        }
    }

    public void updateDownloadTaskList() {
        synchronized (mLoadingMap) {
            // Starts at most one queued task per call; each new registration and each finishing
            // task triggers one call.
            if (mLoadingMap.size() <= mMaxLoadingSize && mTaskList.size() > 0) {
                LoadTask task = mTaskList.remove(0);
                if (task != null) {
                    mLoadingMap.put(task.taskId, task);
                    taskExecutor.execute(task);
                }
            }
        }
    }
}
