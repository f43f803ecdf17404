package lib.mobile.permission.core.dispatch;

/**
 * Settings for running repair actions: the flags the settings intents are started with.
 */
public class ExecutorConfig {

    private final int intentFlags;

    public ExecutorConfig(int intentFlags) {
        this.intentFlags = intentFlags;
    }

    public int getIntentFlags() {
        return intentFlags;
    }
}
