package com.dorvarex.lanvivan.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.dorvarex.lanvivan.assist.plugin.AppTypeLoader;
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref;
import com.dorvarex.lanvivan.remote.config.RemoteConfigPaths;
import com.dorvarex.lanvivan.utils.IniConfig;
import com.fb.gameassist.pubgmobile.PubgSharePrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** J2: the stored profile is written into the installed game's ini. */
@RunWith(RobolectricTestRunner.class)
public class GfxWriterTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MultiProcessSharedPref.Companion.getInstance().putBoolean("direct_write_file", true);
    }

    private File installGame(String pkg, int versionCode) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
        File ini = new File(RemoteConfigPaths.getDirectPath(app, pkg));
        ini.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(ini)) {
            w.write("[UserCustom DeviceProfile]\n+CVars=r.OldSetting=7\n");
        }
        return ini;
    }

    private void applyAndWait() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        AppTypeLoader.INSTANCE.load(app, () -> done.set(true));
        long end = System.currentTimeMillis() + 10000;
        while (!done.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("listener called", done.get());
    }

    @Test
    public void applyingWritesChosenValuesIntoUserAndBackupSections() throws Exception {
        File ini = installGame("com.tencent.ig", 1);
        GraphicsConfigStore.Companion.saveConfigItems(app, Arrays.asList(
                new ConfigItem("KEY_FPS", 2, 1),
                new ConfigItem("KEY_SHADOW_INT", 1, 0),
                new ConfigItem("KEY_STYLE", 1, 4)));

        applyAndWait();

        IniConfig written = new IniConfig(ini);
        LinkedHashMap<String, String> user = written.getEntries("UserCustom DeviceProfile");
        assertEquals("40", user.get("r.PUBGDeviceFPSHigh"));
        assertEquals("0", user.get("r.UserShadowSwitch"));
        assertEquals("6", user.get("r.UserHDRSetting"));
        assertTrue("old profile cleared", !user.containsKey("r.OldSetting"));
        assertEquals(user, written.getEntries("BackUp DeviceProfile"));
    }

    @Test
    public void liteCopiesTheSaveFileChosenByFps() throws Exception {
        installGame("com.tencent.iglite", 13200);
        GraphicsConfigStore.Companion.saveConfigItems(app, Arrays.asList(new ConfigItem("KEY_FPS", 2, 0)));
        File active = new File(RemoteConfigPaths.getActivePath(app, "com.tencent.iglite"));
        active.getParentFile().mkdirs();

        applyAndWait();

        assertEquals("GFX lite profile save: 30 FPS\n", new String(Files.readAllBytes(active.toPath()), "UTF-8"));
    }

    /** Assist mode: with an assist switched on on the assist tab the writer keeps 1280x720 (scale 1). */
    @Test
    public void anAssistSwitchedOnKeepsTheResolutionAt1280x720() throws Exception {
        File ini = installGame("com.tencent.ig", 1);
        GraphicsConfigStore.Companion.saveConfigItems(app, Arrays.asList(new ConfigItem("KEY_RESOLUTION", 7, 7)));
        applyAndWait();
        assertEquals("1.4", new IniConfig(ini).getEntries("UserCustom DeviceProfile").get("r.MobileContentScaleFactor"));

        PubgSharePrefManager.Companion.getInstance(app).setPubgResourceMapSwitch(true);
        applyAndWait();
        assertEquals("1", new IniConfig(ini).getEntries("UserCustom DeviceProfile").get("r.MobileContentScaleFactor"));
    }

    /** Slip: the default map had no KEY_RENDERING_QUALITY, so -1 reached setRenderingQuality. */
    @Test
    public void renderingQualityHasADefault() {
        assertEquals(1, ConfigListKtKt.findValueById(GraphicsConfigStore.Companion.getDefaultConfigList(), "KEY_RENDERING_QUALITY"));
        assertEquals(Integer.valueOf(1), GraphicsConfigStore.Companion.getKEY_VALUE_MAP_LITE().get("KEY_RENDERING_QUALITY"));
    }
}
