package com.dorvarex.lanvivan.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.dorvarex.lanvivan.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** J4: the preset overlay shows the default preset and keeps it, or keeps a custom one. */
@RunWith(RobolectricTestRunner.class)
public class PresetOverlayTest {

    static class View implements ConfigContract.ConfigView {
        ConfigContract.ConfigPresenter presenter;
        int fps = -1;
        boolean shadow;
        public void bindPresenter(ConfigContract.ConfigPresenter p) { presenter = p; }
        public void recordUserInteraction() {}
        public void setResolution(int r) {}
        public void setGraphicsLevel(int l) {}
        public void setFpsLevel(int l) { fps = l; }
        public void setAntiAliasingLevel(int l) {}
        public void setStyleLevel(int l) {}
        public void setLightEffectLevel(int l) {}
        public void setShadowEnabled(boolean e) { shadow = e; }
        public void setGpuEnabled(boolean e) {}
        public Context requireContextNonNull() { return RuntimeEnvironment.getApplication(); }
    }

    @Test
    public void defaultPresetIsShownAndKeptThenACustomOneReplacesIt() {
        Application app = RuntimeEnvironment.getApplication();
        View view = new View();
        ConfigMvpEntrance.INSTANCE.createPresenter(view);
        view.presenter.setAppType(Constants.AppType.TYPE_GP);

        view.presenter.applyDefaultConfig();
        assertEquals(2, view.fps);
        ConfigStoreHolder.INSTANCE.saveSetting(app, 2);
        view.presenter.onConfigSaved();
        List<ConfigItem> list = GraphicsConfigStore.Companion.getConfigList(app);
        assertEquals(2, ConfigListKtKt.findValueById(list, "KEY_FPS"));

        ConfigStoreHolder.INSTANCE.save(app, new ConfigSettings(1, 3, 4, 0, 1, 2, 1, false, true));
        view.presenter.onConfigSaved();
        list = GraphicsConfigStore.Companion.getConfigList(app);
        assertEquals(0, ConfigListKtKt.findValueById(list, "KEY_FPS"));
        assertEquals(0, ConfigListKtKt.findValueById(list, "KEY_SHADOW_INT"));
        assertEquals(1, ConfigListKtKt.findValueById(list, "KEY_GPU_INT"));
        assertEquals(1, ConfigStoreHolder.INSTANCE.load(app).getSetting());
    }
}
