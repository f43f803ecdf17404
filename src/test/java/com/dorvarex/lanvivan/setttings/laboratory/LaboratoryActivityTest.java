package com.dorvarex.lanvivan.setttings.laboratory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.TwoStatePreference;

import com.dorvarex.lanvivan.R;
import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import com.dorvarex.lanvivan.bratadex.http.BaseHttpRepository;
import com.dorvarex.lanvivan.remote.config.RemoteConfigPaths;
import com.dorvarex.lanvivan.setttings.ui.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;
import tv.athena.util.BackendUrl;

/** J7: in a debuggable build About opens the laboratory, whose preferences take effect. */
@RunWith(RobolectricTestRunner.class)
public class LaboratoryActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;

    @Before
    public void debuggable() {
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        BasicConfig.getInstance().init(app);
    }

    @After
    public void restore() {
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        BasicConfig.getInstance().init(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        System.clearProperty(BackendUrl.PROPERTY);
    }

    /** What a user's edit of the preference does before it is stored. */
    private static boolean change(Preference pref, Object value) {
        return pref.getOnPreferenceChangeListener().onPreferenceChange(pref, value);
    }

    private Preference pref(LaboratoryActivity activity, String key) {
        return ((PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content)).findPreference(key);
    }

    private LaboratoryActivity openFromAbout() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.start_laboratory_btn).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(LaboratoryActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LaboratoryActivity.class, started).setup().get();
    }

    @Test
    public void testServerSwitchAndOpenUrlTakeEffect() {
        LaboratoryActivity activity = openFromAbout();
        assertTrue(BaseHttpRepository.Companion.isTestEnv());

        TwoStatePreference testEnv = (TwoStatePreference) pref(activity, "http_test_env");
        change(testEnv, false);
        testEnv.setChecked(false);
        assertFalse(BaseHttpRepository.Companion.isTestEnv());

        change(pref(activity, "open_url"), "example.com/page");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("http://example.com/page", web.getStringExtra("yyweburl"));
    }

    @Test
    public void configUploadReachesTheServer() throws Exception {
        File uploads = tmp.newFolder("uploads");
        BackendServer server = BackendServer.start(0, new File("stubs/backend/data"), uploads);
        System.setProperty(BackendUrl.PROPERTY, server.baseUrl());
        try {
            PackageInfo game = new PackageInfo();
            game.packageName = "com.tencent.ig";
            shadowOf(app.getPackageManager()).installPackage(game);
            File config = new File(RemoteConfigPaths.getDirectPath(app, "com.tencent.ig"));
            config.getParentFile().mkdirs();
            Files.write(config.toPath(), "[UserCustom DeviceProfile]\n+CVars=r.UserQualitySetting=2\n".getBytes(StandardCharsets.UTF_8));

            LaboratoryActivity activity = Robolectric.buildActivity(LaboratoryActivity.class).setup().get();
            change(pref(activity, "pubg_config_file_upload_key"), "lag");

            // The screen says "upload succeeded" once the server answered.
            for (int i = 0; i < 500 && !"上传成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
            File[] found = uploads.listFiles((d, n) -> n.endsWith("-UserCustom.ini.fields"));
            File fields = found != null && found.length > 0 ? found[0] : null;
            assertNotNull("no config uploaded", fields);
            String text = new String(Files.readAllBytes(fields.toPath()), StandardCharsets.UTF_8);
            assertTrue(text, text.contains("desc=lag -- "));
            File uploaded = new File(fields.getPath().replace(".fields", ""));
            assertTrue(new String(Files.readAllBytes(uploaded.toPath()), StandardCharsets.UTF_8).contains("r.UserQualitySetting=2"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void restartSchedulesAnImmutableRelaunch() throws Exception {
        // The relaunch PendingIntent must be immutable (API 31+ refuses one without the flag).
        ComponentName launcher = new ComponentName(app, SettingsActivity.class);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
        LaboratoryActivity activity = Robolectric.buildActivity(LaboratoryActivity.class).setup().get();
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            change(pref(activity, "restart_app_process"), true);
        } catch (SecurityException expectedExit) {
            // restartApp ends the process after scheduling the relaunch.
        } finally {
            System.setSecurityManager(previous);
        }
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        PendingIntent relaunch = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation != null && shadowOf(alarm.operation).isActivity()) {
                relaunch = alarm.operation;
            }
        }
        assertNotNull("no relaunch scheduled", relaunch);
        assertTrue(relaunch.isImmutable());
    }
}
