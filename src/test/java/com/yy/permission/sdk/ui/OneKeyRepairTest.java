package com.yy.permission.sdk.ui;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import com.yy.permission.sdk.accessibilityopen.ToastTransparentActivity;
import lib.mobile.permission.core.dispatch.ActionStarter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OneKeyRepairTest {

    @After
    public void tearDown() {
        ShadowSettings.reset();
    }

    @Test
    public void repairingMissingUsageAccessOpensItsGuideAndReportsAllFixed() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putInt(host.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(host.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                host.getPackageName() + "/" + ActionStarter.serviceClassName);
        UsageStatsManager usm = (UsageStatsManager) host.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(host.getPackageName()).setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2).build());
        AppOpsManager appOps = (AppOpsManager) host.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), host.getPackageName(), AppOpsManager.MODE_IGNORED);

        final AtomicInteger result = new AtomicInteger();
        PermissionRepairManager.getInstance(host).startRepair(host, "tool_assist", 902, new PermissionRepairManager.RepairResultListener() {
            @Override
            public void onRepairResult(int r) {
                result.set(r);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // The guide of the usage-access rule opens, with the rule's text and button.
        Intent guide = shadowOf(host).getNextStartedActivity();
        assertEquals(ToastTransparentActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("tool_assist", guide.getStringExtra("onekey_function"));
        ToastTransparentActivity page = Robolectric.buildActivity(ToastTransparentActivity.class, guide).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("Open settings", ((TextView) page.findViewById(app.permission.sdk.core.R.id.hourglass_grant)).getText().toString());

        // The user grants it; the 1 s poll sees it and hands the type back to the host screen.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), host.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Intent back = null;
        for (int i = 0; i < 30 && back == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            back = shadowOf(host).getNextStartedActivity();
        }
        assertEquals(10, back.getIntExtra("fixtype", 0));

        OneKeyPermissionActivity delegate = OneKeyPermissionActivity.getInstance(host);
        delegate.onNewIntent(back);
        delegate.onRestart();
        assertEquals(1, result.get());
    }
}
