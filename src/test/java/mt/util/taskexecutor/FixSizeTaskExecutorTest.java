package mt.util.taskexecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FixSizeTaskExecutorTest {

    @Test
    public void removingAWaitingTaskKeepsTheRunningCount() throws Exception {
        FixSizeTaskExecutor executor = new FixSizeTaskExecutor(1);
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        executor.execute(() -> {
            started.countDown();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        }, 0);
        assertTrue(started.await(5, TimeUnit.SECONDS));
        Runnable waiting = () -> { };
        executor.execute(waiting, 0);

        executor.removeTask(waiting);

        assertEquals(1, executor.getActiveCount());
        release.countDown();
    }
}
