package com.dorvarex.lanvivan.bratadex.utils;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "Play"/"download": an installed game is launched, a missing one opens its store page. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void launchesTheInstalledGame() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.iglite";
        pm.installPackage(info);
        ComponentName main = new ComponentName("com.tencent.iglite", "com.epicgames.ue4.SplashActivity");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);

        assertEquals("com.tencent.iglite", AppUtils.Companion.getGamePackage(app));
        assertTrue(AppUtils.Companion.launchGamePackage(app, AppUtils.Companion.getGamePackage(app), null));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(main, started.getComponent());
    }

    @Test
    public void opensTheStoreWhenTheGameIsMissing() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("", AppUtils.Companion.getGamePackage(app));

        assertFalse(AppUtils.Companion.launchGamePackage(app, AppUtils.Companion.getGameChannel(), null));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.tencent.ig", started.getDataString());
    }
}
