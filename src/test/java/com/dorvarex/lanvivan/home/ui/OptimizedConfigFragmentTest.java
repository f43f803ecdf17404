package com.dorvarex.lanvivan.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorvarex.lanvivan.Constants;
import com.dorvarex.lanvivan.R;
import com.dorvarex.lanvivan.assist.plugin.AppTypeLoader;
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref;
import com.dorvarex.lanvivan.bratadex.http.HttpCacheManager;
import com.dorvarex.lanvivan.config.ConfigItem;
import com.dorvarex.lanvivan.config.ConfigSettings;
import com.dorvarex.lanvivan.config.ConfigStoreHolder;
import com.dorvarex.lanvivan.config.GraphicsConfigStore;
import com.dorvarex.lanvivan.home.repo.bean.GameAssistBean;
import com.dorvarex.lanvivan.remote.config.RemoteConfigPaths;
import com.dorvarex.lanvivan.utils.IniConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** J4: the preset overlay keeps the recommended, the default or a custom preset, and the writer puts it in the game's ini. */
@RunWith(RobolectricTestRunner.class)
public class OptimizedConfigFragmentTest {

    private Application app;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MultiProcessSharedPref.Companion.getInstance().putBoolean("direct_write_file", true);
        MultiProcessSharedPref.Companion.getInstance().remove("selected_gfx_id_key");
        // The user's own choices before the overlay opens: 30 FPS, classic style.
        List<ConfigItem> mine = new ArrayList<>();
        for (java.util.Map.Entry<String, Integer> e : GraphicsConfigStore.Companion.getKEY_VALUE_MAP().entrySet()) {
            int value = e.getKey().equals("KEY_FPS") || e.getKey().equals("KEY_STYLE") ? 0 : e.getValue();
            mine.add(new ConfigItem(e.getKey(), e.getValue(), value));
        }
        GraphicsConfigStore.Companion.saveConfigs(app, mine);
    }

    private File installGame() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.ig";
        info.versionCode = 1;
        shadowOf(app.getPackageManager()).installPackage(info);
        File ini = new File(RemoteConfigPaths.getDirectPath(app, "com.tencent.ig"));
        ini.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(ini)) {
            w.write("[UserCustom DeviceProfile]\n+CVars=r.OldSetting=7\n");
        }
        return ini;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private OptimizedConfigFragment open() {
        GameAssistBean bean = new GameAssistBean();
        bean.name = "GFX";
        bean.desc = "Graphics presets";
        bean.enable = true;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OptimizedConfigFragment fragment = OptimizedConfigFragment.Companion.newInstance(bean, Constants.AppType.TYPE_GP, 0f, 100);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private Spinner spinner(int id) {
        return activity.findViewById(id);
    }

    private LinkedHashMap<String, String> saveAndWrite(File ini) throws Exception {
        activity.findViewById(R.id.saveView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AtomicBoolean done = new AtomicBoolean();
        AppTypeLoader.INSTANCE.load(app, () -> done.set(true));
        await(done::get);
        return new IniConfig(ini).getEntries("UserCustom DeviceProfile");
    }

    @Test
    public void recommendedPresetIsWrittenIntoTheGameIni() throws Exception {
        File ini = installGame();
        HttpCacheManager.Companion.getInstance().putCache("KEY_GFX_CONFIG_CACHE",
                "{\"machine\":{\"id\":\"machine\",\"config\":[{\"id\":\"KEY_FPS\",\"default\":1,\"value\":1},"
                        + "{\"id\":\"KEY_STYLE\",\"default\":4,\"value\":4}]},\"common\":[]}");
        ConfigStoreHolder.INSTANCE.saveSetting(app, 0);

        open();
        await(() -> spinner(R.id.spinnerFps).getSelectedItemPosition() == 1);
        assertEquals(4, spinner(R.id.spinnerStyles).getSelectedItemPosition());

        LinkedHashMap<String, String> user = saveAndWrite(ini);
        assertEquals("40", user.get("r.PUBGDeviceFPSHigh"));
        assertEquals("6", user.get("r.UserHDRSetting"));
    }

    @Test
    public void defaultPresetReplacesTheUsersChoicesInTheGameIni() throws Exception {
        File ini = installGame();
        ConfigStoreHolder.INSTANCE.saveSetting(app, 2);

        open();
        await(() -> spinner(R.id.spinnerFps).getSelectedItemPosition() == 2);
        assertEquals(2, spinner(R.id.spinnerSetting).getSelectedItemPosition());

        LinkedHashMap<String, String> user = saveAndWrite(ini);
        assertEquals(2, ConfigStoreHolder.INSTANCE.load(app).getSetting());
        assertEquals("60", user.get("r.PUBGDeviceFPSHigh"));
        assertEquals("2", user.get("r.UserHDRSetting"));
    }

    @Test
    public void changingAnOptionSavesACustomPreset() throws Exception {
        ConfigStoreHolder.INSTANCE.saveSetting(app, 2);
        open();
        await(() -> spinner(R.id.spinnerFps).getSelectedItemPosition() == 2);
        // Past the window in which the overlay's own selections are not taken as the user's.
        Thread.sleep(600);

        spinner(R.id.spinnerFps).setSelection(1);
        await(() -> spinner(R.id.spinnerSetting).getSelectedItemPosition() == 1);
        activity.findViewById(R.id.saveView).performClick();

        ConfigSettings saved = ConfigStoreHolder.INSTANCE.load(app);
        assertEquals(1, saved.getSetting());
        assertEquals(1, saved.getFps());
    }

    /** Slip: the resolution cap mapped 144 (no screen) instead of 768, so a 768-line screen was offered every resolution. */
    @Test
    @Config(qualifiers = "w1366dp-h768dp-land-mdpi")
    public void a768LineScreenIsOfferedResolutionsUpTo1366x768() throws Exception {
        ConfigStoreHolder.INSTANCE.save(app, new ConfigSettings(1, 0, 3, 1, 0, 1, 1, true, false));
        open();
        await(() -> spinner(R.id.spinnerSetting).getSelectedItemPosition() == 1);
        assertEquals(5, spinner(R.id.spinnerResolution).getAdapter().getCount());
        assertEquals("1366x768", spinner(R.id.spinnerResolution).getAdapter().getItem(4));
    }

    /** Slip: only the app type was in the arguments, so a recreated overlay showed an empty header of no height. */
    @Test
    public void aRecreatedOverlayKeepsItsHeader() {
        GameAssistBean bean = new GameAssistBean();
        bean.name = "GFX";
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                OptimizedConfigFragment.Companion.newInstance(bean, Constants.AppType.TYPE_GP, 0f, 100)).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GFX", ((TextView) activity.findViewById(R.id.head_game_assist_tv_title)).getText().toString());
        assertEquals(100, activity.findViewById(R.id.item_cover).getLayoutParams().height);
    }
}
