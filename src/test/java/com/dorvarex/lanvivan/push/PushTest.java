package com.dorvarex.lanvivan.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dorvarex.lanvivan.home.ui.GameDetailActivity;
import com.dorvarex.lanvivan.webview.JsSupportWebActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.yy.pushsvc.R;
import com.yy.pushsvc.simplify.AppPushInfo;
import com.yy.pushsvc.template.TemplateManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

    /** A newer push leaves the older notification's tap working, with its own push. */
    @Test
    public void olderNotificationStillOpensItsOwnPush() {
        deliver("{\"title\":\"First\",\"desc\":\"A\"}", "21");
        deliver("{\"title\":\"Second\",\"desc\":\"B\"}", "22");
        assertFalse(shadowOf(notification(21).contentIntent).isCanceled());
        assertEquals("21", shadowOf(notification(21).contentIntent).getSavedIntent().getStringExtra("pushid"));
    }

    /** The tap's extras reach the main screen (as home hands them on), which opens the push's link. */
    @Test
    public void tappedPushOpensItsLink() {
        deliver("{\"title\":\"Hi\",\"desc\":\"D\",\"link\":\"lanvivan://web/webview?url=https://page.example/p\"}", "8");
        Intent tap = shadowOf(notification(8).contentIntent).getSavedIntent();
        Robolectric.buildActivity(GameDetailActivity.class, new Intent().putExtras(tap)).setup();
        new Handler(Looper.getMainLooper()).post(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
        Intent page;
        do {
            page = shadowOf(app).getNextStartedActivity();
        } while (page != null && !JsSupportWebActivity.class.getName().equals(page.getComponent().getClassName()));
        assertNotNull("link not opened", page);
        assertEquals("https://page.example/p", page.getStringExtra("yyweburl"));
    }

    @Test
    public void templateMessageFetchesItsTemplateFromTheBackendAndShowsOnlyTheTemplate() throws Exception {
        BackendServer backend = BackendServer.start(0, new File("stubs/backend/data"), new File("target/push-uploads"));
        try {
            System.setProperty(BackendServer.PROPERTY, backend.baseUrl());
            Field f = Class.forName("com.yy.pushsvc.template.PushNotModleUtil").getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
            deliver("{\"yycustompushtype\":5,\"title\":\"T\",\"desc\":\"D\",\"yycustompushdata\":"
                    + "{\"textmap\":{\"t\":\"Hi\"},\"classmap\":{\"c\":\"com.dorvarex.lanvivan.home.ui.HomeActivity\"}}}", "9");
            // The app's receiver posts no plain notification under the same id while the template is fetched.
            assertNull(notification(9));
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
            backend.stop();
            System.clearProperty(BackendServer.PROPERTY);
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
