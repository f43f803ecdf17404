package com.dorvarex.lanvivan.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref;
import com.dorvarex.lanvivan.bratadex.http.LocalCache;
import com.dorvarex.lanvivan.utils.AppConfigUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class GraphicsConfigStoreTest {

    /** Slip: the GFX cache was put through LocalCache and read through HttpCacheManager. */
    @Test
    public void cachedProfileWrittenByLocalCacheIsTheOneSelected() {
        Application app = RuntimeEnvironment.getApplication();
        LocalCache.getInstance().put("KEY_GFX_CONFIG_CACHE",
                "{\"machine\":{\"id\":\"m\",\"config\":[{\"id\":\"KEY_FPS\",\"default\":2,\"value\":2}]},"
                        + "\"common\":[{\"id\":\"c1\",\"config\":[{\"id\":\"KEY_FPS\",\"default\":2,\"value\":0}]}]}");
        MultiProcessSharedPref.Companion.getInstance().putString("selected_gfx_id_key", "c1");
        List<ConfigItem> list = GraphicsConfigStore.Companion.getConfigList(app);
        assertEquals(0, ConfigListKtKt.findValueById(list, "KEY_FPS"));
        MultiProcessSharedPref.Companion.getInstance().remove("selected_gfx_id_key");
    }

    /** Slip: SELECTED_PACKAGE is never written, so every game got the Lite recommendation. */
    @Test
    public void recommendationFollowsTheInstalledGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.ig";
        shadowOf(app.getPackageManager()).installPackage(info);
        String json;
        try (InputStream in = app.getAssets().open("default_recommend_config_list.json")) {
            json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        assertEquals(new JSONObject(json).getString("com.tencent.ig"), AppConfigUtils.getRecommendConfigList());
    }
}
