package tv.athena.platform.multidex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.athena.util.ContextUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadDexThreadTest {

    @Test
    public void startsTheLoadActivityAndRecordsTheLoadWhenItReportsBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Object lock = new Object();
        LoadDexThread thread = new LoadDexThread(app, Activity.class, lock);
        thread.start();

        Intent started = null;
        for (int i = 0; i < 3000 && started == null; i++) {
            started = shadowOf(app).getNextStartedActivity();
            if (started == null) {
                Thread.sleep(10);
            }
        }
        assertNotNull(started);
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        Messenger messenger = started.getParcelableExtra(LoadDexHelper.messengerExtraKey());
        synchronized (lock) {
            messenger.send(Message.obtain());
            lock.wait(60_000);
        }
        thread.quitLooper();

        assertTrue(app.getSharedPreferences("athena_platform", Context.MODE_PRIVATE)
                .getBoolean(ContextUtils.dexLoadedKey(app), false));
    }
}
