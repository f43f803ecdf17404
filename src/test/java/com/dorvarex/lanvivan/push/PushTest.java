package com.dorvarex.lanvivan.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;
import com.yy.pushsvc.R;
import com.yy.pushsvc.simplify.AppPushInfo;
import com.yy.pushsvc.template.TemplateManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Notification notification(int id) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(id);
    }

    private void deliver(String payload, String pushId) {
        PushFCMMessageReceived service = Robolectric.setupService(PushFCMMessageReceived.class);
        service.onMessageReceived(new RemoteMessage.Builder("app")
                .addData("payload", payload).addData("pushid", pushId).build());
    }

    @Test
    public void appStartRegistersForPushAndGetsAnFcmToken() throws Exception {
        String token = null;
        for (int i = 0; i < 400 && token == null; i++) {
            Thread.sleep(50);
            token = AppPushInfo.getFcmToken();
        }
        assertNotNull(token);
        assertTrue(token, !token.isEmpty());
    }

    @Test
    public void fcmMessageWithTitleAndTextShowsANotificationThatOpensHome() throws Exception {
        deliver("{\"title\":\"Hello\",\"desc\":\"New season\"}", "7");
        Notification n = notification(7);
        assertNotNull(n);
        assertEquals("Hello", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("New season", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("com.dorvarex.lanvivan.home.ui.HomeActivity", open.getComponent().getClassName());
        assertEquals("7", open.getStringExtra("pushid"));
    }

    @Test
    public void templateMessageFetchesItsTemplateAndShowsTheTemplateLayout() throws Exception {
        String template = "{\"intent\":{\"classkey\":\"c\"},\"childs\":[[{\"viewtype\":\"text\",\"textkey\":\"t\",\"align\":\"start\"}]]}";
        JSONObject resp = new JSONObject().put("code", 0).put("msg", "ok").put("data", new JSONObject()
                .put("templates", new org.json.JSONArray().put(new JSONObject().put("templateId", "5").put("content", template))));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/app/getAppTemplatesInfo", ex -> {
            byte[] body = resp.toString().getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        });
        server.start();
        try {
            AppPushInfo.setPushTestEnvIp("127.0.0.1:" + server.getAddress().getPort());
            Field f = Class.forName("com.yy.pushsvc.template.PushNotModleUtil").getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
            deliver("{\"yycustompushtype\":5,\"title\":\"T\",\"desc\":\"D\",\"yycustompushdata\":"
                    + "{\"textmap\":{\"t\":\"Hi\"},\"classmap\":{\"c\":\"com.dorvarex.lanvivan.home.ui.HomeActivity\"}}}", "9");
            // The app's receiver posts its plain notification under the same id at once; the
            // template notification replaces it once the template has been fetched.
            Notification n = null;
            for (int i = 0; i < 200 && (n == null || n.contentView == null); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                n = notification(9);
            }
            assertNotNull(n);
            assertNotNull(n.contentView);
            assertEquals(R.layout.notification_framelayout_64dp, n.contentView.getLayoutId());
        } finally {
            server.stop(0);
            AppPushInfo.setPushTestEnvIp(null);
        }
    }

    @Test
    public void clickIntentCarriesTheLargeLayoutType() throws Exception {
        TemplateManager.getInstance().init(app, "");
        String payload = "{\"yycustompushtype\":5,\"yycustompushlargetype\":6,"
                + "\"yycustompushdata\":{\"classmap\":{\"c\":\"com.example.Missing\"}}}";
        Intent click = TemplateManager.getInstance().getClassIntent(11, payload.getBytes());
        JSONObject skiplink = new JSONObject(click.getStringExtra("skiplink"));
        assertEquals("5", skiplink.getString("layout"));
        assertEquals("6", skiplink.getString("largeLayout"));
    }
}
