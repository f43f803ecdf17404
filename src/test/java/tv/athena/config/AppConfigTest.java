package tv.athena.config;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import tv.athena.config.manager.AppConfig;
import tv.athena.config.manager.event.ConfigKeyChangedCallBack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void configLoadsFromTheServerAndAKeyChangeReachesItsCallback() throws Exception {
        // The backend stand-in answers the bssCode the request names from its data folder.
        File data = tmp.newFolder("data");
        new File(data, "config").mkdirs();
        Files.write(new File(data, "config/apptest.json").toPath(),
                "{\"bssCode\":\"apptest\",\"bssVersion\":7,\"data\":{\"greeting\":\"hello\"}}"
                        .getBytes(StandardCharsets.UTF_8));
        BackendServer server = BackendServer.start(0, data, tmp.newFolder("uploads"));
        try {
            AtomicReference<String> changed = new AtomicReference<>();
            AppConfig.INSTANCE.addCallBack("greeting", new ConfigKeyChangedCallBack() {
                @Override
                public void keyChanged(String value) {
                    changed.set(value);
                }
            });
            AppConfig.INSTANCE.init("apptest", server.baseUrl());
            for (int i = 0; i < 200 && changed.get() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("hello", changed.get());
            assertEquals("hello", AppConfig.INSTANCE.getString("greeting", ""));
        } finally {
            server.stop();
        }
    }
}
