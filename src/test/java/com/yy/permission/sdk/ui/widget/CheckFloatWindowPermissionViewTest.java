package com.yy.permission.sdk.ui.widget;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.concurrent.atomic.AtomicBoolean;

import app.permission.OverlayPermission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CheckFloatWindowPermissionViewTest {

    @After
    public void tearDown() {
        ShadowSystemProperties.reset();
    }

    @Test
    public void aFocusedCheckWindowReportsAndGrantsTheEmui23OverlayCheck() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_2.3");
        assertFalse(OverlayPermission.hasOverlayPermission(app));

        final AtomicBoolean reported = new AtomicBoolean();
        CheckFloatWindowPermissionView view = new CheckFloatWindowPermissionView(app, new CheckFloatWindowPermissionView.ResultCallback() {
            @Override
            public void onResult(boolean state) {
                reported.set(state);
            }
        });
        view.onWindowFocusChanged(true);

        assertTrue(reported.get());
        assertTrue(OverlayPermission.hasOverlayPermission(app));
    }
}
