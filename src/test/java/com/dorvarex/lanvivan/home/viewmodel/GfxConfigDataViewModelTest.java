package com.dorvarex.lanvivan.home.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.dorvarex.lanvivan.assist.plugin.AppTypeLoader;
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref;
import com.dorvarex.lanvivan.bratadex.http.HttpCacheManager;
import com.dorvarex.lanvivan.remote.config.RemoteConfigPaths;
import com.dorvarex.lanvivan.utils.IniConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;
import tv.athena.util.BackendUrl;

/** J6: the recommended profiles load from the server, are cached, and the chosen one is written. */
@RunWith(RobolectricTestRunner.class)
public class GfxConfigDataViewModelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void waitFor(AtomicBoolean flag) throws InterruptedException {
        for (int i = 0; i < 500 && !flag.get(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(flag.get());
    }

    @Test
    public void chosenRecommendedProfileIsTheOneWritten() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.start(0, new File("stubs/backend/data"), tmp.newFolder("uploads"));
        System.setProperty(BackendUrl.PROPERTY, server.baseUrl());
        try {
            GfxConfigDataViewModel model = new GfxConfigDataViewModel(app);
            AtomicBoolean loaded = new AtomicBoolean();
            model.getGfxLiveData().observeForever(data -> loaded.set(data != null));
            model.loadGfxConfig();
            waitFor(loaded);
            assertEquals("hd", model.getGfxLiveData().getValue().getCommon().get(1).getId());
            assertNotNull(HttpCacheManager.getInstance().getCache("KEY_GFX_CONFIG_CACHE"));
        } finally {
            System.clearProperty(BackendUrl.PROPERTY);
            server.stop();
        }

        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.ig";
        shadowOf(app.getPackageManager()).installPackage(info);
        File ini = new File(RemoteConfigPaths.getDirectPath(app, "com.tencent.ig"));
        ini.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(ini)) {
            w.write("[UserCustom DeviceProfile]\n");
        }
        MultiProcessSharedPref.Companion.getInstance().putBoolean("direct_write_file", true);
        MultiProcessSharedPref.Companion.getInstance().putString("selected_gfx_id_key", "hd");
        AtomicBoolean done = new AtomicBoolean();
        AppTypeLoader.INSTANCE.load(app, () -> done.set(true));
        waitFor(done);
        MultiProcessSharedPref.Companion.getInstance().remove("selected_gfx_id_key");

        LinkedHashMap<String, String> user = new IniConfig(ini).getEntries("UserCustom DeviceProfile");
        assertEquals("30", user.get("r.PUBGDeviceFPSHigh"));
        assertEquals("3", user.get("r.UserHDRSetting"));
    }
}
