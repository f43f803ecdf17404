package tv.athena.config;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import tv.athena.config.manager.AppConfig;
import tv.athena.config.manager.event.ConfigKeyChangedCallBack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void configLoadsFromTheServerAndAKeyChangeReachesItsCallback() throws Exception {
        AtomicReference<String> asked = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config/query", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                asked.set(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] answer = "{\"bssCode\":\"apptest\",\"bssVersion\":7,\"data\":{\"greeting\":\"hello\"}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            AtomicReference<String> changed = new AtomicReference<>();
            AppConfig.INSTANCE.addCallBack("greeting", new ConfigKeyChangedCallBack() {
                @Override
                public void keyChanged(String value) {
                    changed.set(value);
                }
            });
            AppConfig.INSTANCE.init("apptest", "http://127.0.0.1:" + server.getAddress().getPort());
            for (int i = 0; i < 200 && changed.get() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("hello", changed.get());
            assertEquals("hello", AppConfig.INSTANCE.getString("greeting", ""));
            assertTrue(asked.get(), asked.get().contains("bssCode=apptest"));
        } finally {
            server.stop(0);
        }
    }
}
