package com.dorvarex.lanvivan;

import android.app.Application;

import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref;
import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import com.dorvarex.lanvivan.bratadex.rxbus.RxBus;
import com.dorvarex.lanvivan.remoteconfig.RemoteConfigManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import backend.BackendServer;
import core.thirdparty.service.impl.ThirdPartyServiceImpl;
import event.sly.annotation.MessageBinding;
import io.reactivex.observers.TestObserver;
import tv.athena.core.axis.Axis;
import tv.athena.core.sly.Sly;
import tv.athena.core.sly.SlyMessage;
import tv.athena.thirdparty.api.IThirdPartyService;
import tv.athena.util.AppContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    private static BackendServer server;

    /** Before each start: the backend stand-in serves Firebase values with a time window open now. */
    @BeforeClass
    public static void startBackend() throws Exception {
        File data = Files.createTempDirectory("data").toFile();
        new File(data, "config").mkdirs();
        SimpleDateFormat gmt8 = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        gmt8.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String window = "\"timestart\":\"" + gmt8.format(new Date(System.currentTimeMillis() - 60_000)) + "\",\"timeduration\":\"30\"";
        Files.write(new File(data, "config/firebase.json").toPath(),
                ("{\"bssCode\":\"firebase\",\"data\":{\"istipshow\":\"true\"," + window + "}}").getBytes(StandardCharsets.UTF_8));
        server = BackendServer.start(0, data, Files.createTempDirectory("uploads").toFile());
        System.setProperty(BackendServer.PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
        System.clearProperty(BackendServer.PROPERTY);
    }

    @Test
    public void theStartFetchesTheFirebaseValuesTheBackendServes() {
        RemoteConfigManager config = RemoteConfigManager.companion.getInstance();
        assertEquals("true", config.getStringValue("istipshow"));
        assertTrue("inside the served time window", config.getBooleanValue("istipshow"));
    }

    @Test
    public void startsFromTheManifestWithItsCoresSetGoing() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        assertSame(app, AppContext.getContext());
        assertSame(app, BasicConfig.getInstance().getAppContext());
        MultiProcessSharedPref.Companion.getInstance().putString("k", "v");
        assertEquals("v", MultiProcessSharedPref.Companion.getInstance().getString("k", null));
    }

    @Test
    public void axisHandsOutAServiceThroughItsBinderAndNullWithout() {
        IThirdPartyService service = Axis.Companion.getService(IThirdPartyService.class);
        assertTrue(service instanceof ThirdPartyServiceImpl);
        assertSame(service, Axis.Companion.getService(IThirdPartyService.class));
        assertNull(Axis.Companion.getService(Runnable.class));
    }

    @Test
    public void rxBusDeliversEachEventToTheRegisteredType() {
        TestObserver<String> strings = RxBus.getDefault().register(String.class).test();
        RxBus.getDefault().post(42);
        RxBus.getDefault().post("shown");
        strings.assertValues("shown");
    }

    @Test
    public void slyHandsAMessageOnceToEachMethodThatTakesIt() {
        List<String> got = new ArrayList<>();
        Object observer = new Object() {
            @MessageBinding public void first(SlyMessage m) { got.add("first"); }
            @MessageBinding public void second(SlyMessage m) { got.add("second"); }
        };
        Sly.Companion.subscribe(observer);
        Sly.Companion.postMessage(new SlyMessage() { });
        Sly.Companion.unSubscribe(observer);
        Collections.sort(got);
        assertEquals(Arrays.asList("first", "second"), got);
    }
}
