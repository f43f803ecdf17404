package app.permission;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lib.mobile.permission.core.dispatch.ActionStarter;
import tv.athena.util.permissions.request.PermissionRequestExecutor;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionFacadeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ShadowSettings.reset();
    }

    @Test
    public void overlayAnswers3WhenTheAppMayDrawOverOthersAnd2WhenNot() {
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(3, PermissionFacade.getPermissionStatus(app, 1, 0));
        ShadowSettings.setCanDrawOverlays(false);
        assertEquals(2, PermissionFacade.getPermissionStatus(app, 1, 0));
    }

    @Test
    public void usageAccessAnswers3WhenTheAppOpIsAllowedAnd2WhenIgnored() {
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(app.getPackageName()).setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2).build());
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertEquals(3, PermissionFacade.getPermissionStatus(app, 10, 0));
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertEquals(2, PermissionFacade.getPermissionStatus(app, 10, 0));
    }

    @Test
    public void accessibilityAnswers3OnlyWhenTheAppsServiceIsEnabled() {
        assertEquals(2, PermissionFacade.getPermissionStatus(app, 12, 0));
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other.pkg/Other:" + app.getPackageName() + "/" + ActionStarter.serviceClassName);
        assertEquals(3, PermissionFacade.getPermissionStatus(app, 12, 0));
    }

    @Test
    public void aPermissionRequestRunsTheGrantedOrTheDeniedActionSetOnIt() {
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        PermissionRequestExecutor request = new PermissionRequestExecutor(
                Robolectric.buildActivity(FragmentActivity.class).setup().get(), asked);
        List<Object> got = new ArrayList<>();
        request.onGranted(got::add);
        request.onDenied(denied -> got.add("denied " + denied));
        request.onRequestPermissionsResult(asked, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        request.onRequestPermissionsResult(asked, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList(Arrays.asList(asked), "denied [" + Manifest.permission.RECORD_AUDIO + "]"), got);
    }
}
