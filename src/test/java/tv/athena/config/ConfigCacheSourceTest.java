package tv.athena.config;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import tv.athena.config.manager.data.ConfigCacheSource;
import tv.athena.config.manager.data.ConfigResponse;
import tv.athena.config.manager.data.ReportConfigInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfigCacheSourceTest {

    @Test
    public void aWrittenConfigIsReadBackWhole() throws Exception {
        ConfigCacheSource source = new ConfigCacheSource();
        source.updateConfigs(new ConfigResponse("cachetest", 3, Collections.singletonMap("k", "v")));

        AtomicReference<ConfigResponse> read = new AtomicReference<>();
        ReportConfigInfo info = new ReportConfigInfo("cachetest", 0, "all", "", null);
        for (int i = 0; i < 100 && read.get() == null; i++) {
            Thread.sleep(20);
            source.getConfigs(info, r -> {
                read.set(r);
                return Unit.INSTANCE;
            }, e -> Unit.INSTANCE);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Long.valueOf(3), Long.valueOf(read.get().getBssVersion()));
        assertEquals("v", read.get().getData().get("k"));
    }
}
