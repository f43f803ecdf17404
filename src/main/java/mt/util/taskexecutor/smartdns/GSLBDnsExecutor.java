/*
 * Runs tasks that the DNS library hands over through its b_2.d_2 interface on a
 * FixSizeTaskExecutor whose size depends on the CPU core count. Apart from the active count, the
 * status methods return fixed values.
 */
package mt.util.taskexecutor.smartdns;

import com.yy.gslbsdk.thread.b_2;

import mt.util.taskexecutor.FixSizeTaskExecutor;
import mt.util.taskexecutor.HardwareUtil;

public class GSLBDnsExecutor implements b_2.d_2 {
    /**
     * For example, a 4-core device gets 8 concurrent tasks and a 2-core device gets 6.
     */
    private static final int MAX_CONCURRENCY_TASKS = HardwareUtil.getCpuCoreCount() >= 4 ? 8 : 6;

    private FixSizeTaskExecutor mTaskExecutor;

    public GSLBDnsExecutor() {
        mTaskExecutor = new FixSizeTaskExecutor(MAX_CONCURRENCY_TASKS);
    }

    @Override
    public boolean addTask(Runnable r) {
        // Always reports acceptance, passing 0L as the executor's second argument.
        mTaskExecutor.execute(r, 0L);
        return true;
    }

    public int getActiveCount() {
        return mTaskExecutor.getActiveCount();
    }

    public int getPoolSize() {
        // Returns the configured limit, not the number of threads currently alive.
        return MAX_CONCURRENCY_TASKS;
    }

    /**
     * The lifecycle queries return constants and shutdownNow does nothing, so this executor
     * reports itself as running for its whole lifetime.
     */
    public boolean isShutdown() {
        return false;
    }

    public boolean isTerminated() {
        return false;
    }

    public void shutdownNow(long l) {
    }
}
