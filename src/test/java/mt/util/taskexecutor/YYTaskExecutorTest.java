package mt.util.taskexecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class YYTaskExecutorTest {

    @Test
    public void aHighPriorityTaskRunsBeforeALowOneQueuedEarlier() throws Exception {
        int threads = ((ThreadPoolExecutor) YYTaskExecutor.getThreadPool()).getCorePoolSize();
        Semaphore gate = new Semaphore(0);
        CountDownLatch busy = new CountDownLatch(threads);
        for (int i = 0; i < threads; i++) {
            YYTaskExecutor.execute(() -> {
                busy.countDown();
                gate.acquireUninterruptibly();
            });
        }
        assertTrue(busy.await(5, TimeUnit.SECONDS));

        List<String> order = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch ran = new CountDownLatch(2);
        YYTaskExecutor.execute(() -> { order.add("low"); ran.countDown(); }, 0, YYTaskExecutor.THREAD_PRIORITY_LOW);
        YYTaskExecutor.execute(() -> { order.add("high"); ran.countDown(); }, 0, YYTaskExecutor.THREAD_PRIORITY_HIGH);

        gate.release(1);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        gate.release(threads);

        assertEquals("high", order.get(0));
    }

    @Test
    public void aSerialQueueRunsTheNextTaskAfterOneThrows() throws Exception {
        IQueueTaskExecutor queue = YYTaskExecutor.createAQueueExcuter();
        CountDownLatch ran = new CountDownLatch(1);
        queue.execute(() -> { throw new IllegalStateException("task failed"); }, 0);
        queue.execute(ran::countDown, 0);

        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
