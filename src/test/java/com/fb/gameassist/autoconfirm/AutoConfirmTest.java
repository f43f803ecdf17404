package com.fb.gameassist.autoconfirm;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.lulubox.bratadex.permit.PermitEvent;
import com.lulubox.bratadex.permit.PermitListener;
import com.lulubox.bratadex.permit.PermitValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoConfirmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final PermitListener listener = new PermitListener() {
        @Override
        public void onPermitEvent(PermitEvent event, PermitValue permit) {
            events.add(event + " " + permit);
        }
    };

    private AutoConfirmPollTask pollTask(int attempts) {
        AutoConfirmPollTask task = new AutoConfirmPollTask();
        task.manager = new AutoConfirmManager(app);
        task.attemptCounter = new AtomicInteger(attempts);
        task.appContext = app;
        task.setPermitCallback(listener);
        return task;
    }

    @Test
    public void onceUsageAccessIsGrantedItReturnsToTheDetailScreenAndReportsGrant() {
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(app.getPackageName()).setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2).build());
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);

        pollTask(3).run();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));

        Intent restored = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dorvarex.lanvivan.home.ui.GameDetailActivity", restored.getComponent().getClassName());
        assertEquals(List.of("GRANT USAGE"), events);
    }

    @Test
    public void withoutTheGrantItReportsTimeoutOnceTheAttemptsRunOut() {
        AutoConfirmPollTask task = pollTask(1);
        task.run();
        assertEquals(List.of(), events);
        task.run();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));

        assertEquals(List.of("TIMEOUT USAGE"), events);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
