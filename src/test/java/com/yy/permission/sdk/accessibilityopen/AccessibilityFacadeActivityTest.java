package com.yy.permission.sdk.accessibilityopen;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import lib.mobile.permission.core.dispatch.ActionStarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityFacadeActivityTest {

    @After
    public void tearDown() {
        ShadowSettings.reset();
    }

    @Test
    public void theSpringboardOpensSettingsAndCallsBackOnceTheServiceIsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicBoolean success = new AtomicBoolean();
        AccessibilityFacadeActivity.open(app, new AccessibilityFacadeActivity.AccessibilityOpenCallback() {
            @Override
            public void onResult(boolean ok) {
                success.set(ok);
                latch.countDown();
            }
        });
        Intent start = shadowOf(app).getNextStartedActivity();
        AccessibilityFacadeActivity page = Robolectric.buildActivity(AccessibilityFacadeActivity.class, start).create().get();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());

        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + ActionStarter.serviceClassName);

        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertTrue(success.get());
    }
}
