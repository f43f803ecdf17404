package mt.util.hiido;

import java.util.concurrent.Executor;

import mt.util.taskexecutor.YYTaskExecutor;

/** Runs the statistics SDK's work on the app's shared task pool. */
public class HiidoExecutor implements Executor {

    @Override
    public void execute(Runnable command) {
        YYTaskExecutor.execute(command);
    }
}
