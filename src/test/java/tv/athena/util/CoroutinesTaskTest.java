package tv.athena.util;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import tv.athena.util.taskexecutor.CoroutinesTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoroutinesTaskTest {

    private static void waitFor(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void runsInTheBackgroundAndAnswersOnTheMainThread() throws Exception {
        AtomicReference<String> worker = new AtomicReference<>();
        AtomicReference<Integer> result = new AtomicReference<>();
        AtomicReference<Thread> answeredOn = new AtomicReference<>();
        CoroutinesTask<Integer> task = new CoroutinesTask<>(scope -> {
            worker.set(Thread.currentThread().getName());
            return 42;
        });
        task.runOn(CoroutinesTask.BACKGROUND);
        task.onResponse(r -> {
            answeredOn.set(Thread.currentThread());
            result.set(r);
            return Unit.INSTANCE;
        });
        task.run();
        waitFor(result);
        assertEquals(Integer.valueOf(42), result.get());
        assertSame(Looper.getMainLooper().getThread(), answeredOn.get());
        assertEquals(false, worker.get().equals(Looper.getMainLooper().getThread().getName()));

        AtomicReference<Throwable> error = new AtomicReference<>();
        new CoroutinesTask<Integer>(scope -> {
            throw new IllegalStateException("boom");
        }).onError(t -> {
            error.set(t);
            return Unit.INSTANCE;
        }).run();
        waitFor(error);
        assertEquals("boom", error.get().getMessage());
    }
}
