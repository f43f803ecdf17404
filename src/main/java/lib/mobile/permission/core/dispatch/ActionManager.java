package lib.mobile.permission.core.dispatch;

import android.content.Intent;

/**
 * Holds the executor configuration shared by the action chain and the dispatcher.
 */
public class ActionManager {

    private static final ActionManager INSTANCE = new ActionManager();

    private final ExecutorConfig executorConfig = new ExecutorConfig(Intent.FLAG_ACTIVITY_NEW_TASK);

    public static ActionManager getInstance() {
        return INSTANCE;
    }

    public ExecutorConfig getExecutorConfig() {
        return executorConfig;
    }
}
