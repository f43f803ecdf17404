package com.dorvarex.lanvivan.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.dorvarex.lanvivan.R;
import com.dorvarex.lanvivan.webview.module.WebBridge;
import com.fb.gameassist.GameAssistEntry;
import com.fb.gameassist.GameAssistMainService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private static final String URL = "https://m.app-site.example/ff/terms";

    private ActivityController<JsSupportWebActivity> controller;

    private JsSupportWebActivity open(Intent intent) {
        controller = Robolectric.buildActivity(JsSupportWebActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private JsSupportWebActivity openPage() {
        Application app = RuntimeEnvironment.getApplication();
        WebLauncher.launchWebPage(app, URL);
        Intent started = shadowOf(app).getNextStartedActivity();
        return open(started);
    }

    private WebView webView(JsSupportWebActivity activity) {
        return activity.webContentFragment.getWebView();
    }

    private String call(JsSupportWebActivity activity, String method, String json) {
        WebBridge bridge = (WebBridge) shadowOf(webView(activity)).getJavascriptInterface("AndroidJSInterfaceV2");
        String reply = bridge.invoke("ui", method, json, "cb");
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /** The JSON the page's callback "cb" last received. */
    private JsonObject lastCallback(JsSupportWebActivity activity) {
        String js = shadowOf(webView(activity)).getLastLoadedUrl();
        String prefix = "invokeWebMethod(\"cb\",JSON.parse(";
        int start = js.indexOf(prefix);
        assertTrue(js, start >= 0);
        String literal = js.substring(start + prefix.length(), js.indexOf("))}catch", start));
        String json = JsonParser.parseString(literal).getAsString();
        return JsonParser.parseString(json).getAsJsonObject();
    }

    private static int code(String reply) {
        return JsonParser.parseString(reply).getAsJsonObject().get("code").getAsInt();
    }

    @Test
    public void launchWebPageOpensTheActivityWithTheUrlLoaded() {
        JsSupportWebActivity activity = openPage();
        assertEquals(URL, activity.getIntent().getStringExtra("yyweburl"));
        assertEquals(URL, shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void toastIsShownAndTheCallbackAnswered() {
        JsSupportWebActivity activity = openPage();
        String reply = call(activity, "toast", "{\"msg\":\"Saved\",\"duration\":0}");
        assertEquals(0, code(reply));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(0, lastCallback(activity).get("code").getAsInt());
    }

    @Test
    public void clipboardIsSetAndReadBackWithQuotesAndNewlinesIntact() {
        JsSupportWebActivity activity = openPage();
        String text = "He said \"hi\"\nit's done";
        JsonObject param = new JsonObject();
        param.addProperty("content", text);
        assertEquals(0, code(call(activity, "copyToClipboard", param.toString())));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        call(activity, "getClipboardString", "{}");
        String js = shadowOf(webView(activity)).getLastLoadedUrl();
        assertFalse("a raw newline breaks the script", js.contains("\n"));
        assertEquals(text, lastCallback(activity).get("data").getAsString());
    }

    @Test
    public void encryptAnswersRsaCipherText() {
        JsSupportWebActivity activity = openPage();
        String reply = call(activity, "encrypt", "{\"value\":\"device-1\"}");
        assertEquals(0, code(reply));
        String data = JsonParser.parseString(reply).getAsJsonObject().get("data").getAsString();
        // 1024-bit key: one 128-byte block, Base64 about 172 characters.
        assertTrue(data, data.replace("\n", "").length() >= 170);
    }

    @Test
    public void paramSignAnswersTheSortedParamsDigest() {
        JsSupportWebActivity activity = openPage();
        call(activity, "paramSign", "{\"params\":\"b=2&a=1\"}");
        String expected = DigestUtils.md5Hex("a1b2SIGN_KEY_PLACEHOLDER");
        assertEquals(expected, lastCallback(activity).get("data").getAsString());
    }

    @Test
    public void paramSignAnswersForAValueWithAPercentSign() {
        JsSupportWebActivity activity = openPage();
        call(activity, "paramSign", "{\"params\":\"off=50%\"}");
        String expected = DigestUtils.md5Hex("off50%SIGN_KEY_PLACEHOLDER");
        assertEquals(expected, lastCallback(activity).get("data").getAsString());
    }

    @Test
    public void showShareDialogSharesToAnInstalledAppAndAnswers() {
        JsSupportWebActivity activity = openPage();
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);

        call(activity, "showShareDialog", "{\"url\":\"https://s.example/p\",\"title\":\"T\",\"desc\":\"D\",\"shareText\":\"Try it\"}");
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("ShareDialogFragment");
        assertNotNull(dialog);
        ViewGroup targets = dialog.requireView().findViewById(R.id.web_share_targets);
        targets.getChildAt(0).performClick(); // WhatsApp
        shadowOf(Looper.getMainLooper()).idle();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("Try it https://s.example/p", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(0, lastCallback(activity).get("code").getAsInt());
    }

    @Test
    public void launchAppStartsTheAppsLaunchActivity() {
        JsSupportWebActivity activity = openPage();
        ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        assertEquals(0, code(call(activity, "launchApp", "{\"packageName\":\"com.example.game\"}")));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(main, started.getComponent());
    }

    @Test
    public void setNavigationBarSetsTheTitleAndLeftClicksAnswerThePage() {
        JsSupportWebActivity activity = openPage();
        call(activity, "setNavigationBar", "{\"title\":{\"title\":\"Rewards\"},\"leftItem\":{\"id\":7}}");
        TextView title = activity.findViewById(R.id.web_title_text);
        assertEquals("Rewards", title.getText().toString());
        activity.findViewById(R.id.web_title_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, lastCallback(activity).get("id").getAsInt());
    }

    @Test
    public void loadingDialogIsShownAndHidden() {
        JsSupportWebActivity activity = openPage();
        call(activity, "showLoadingDialog", "{}");
        Fragment dialog = activity.webContentFragment.getChildFragmentManager().findFragmentByTag("login_dialog");
        assertNotNull(dialog);
        assertTrue(dialog.isAdded());
        call(activity, "hideLoadingDialog", "{}");
        assertNull(activity.webContentFragment.getChildFragmentManager().findFragmentByTag("login_dialog"));
    }

    @Test
    public void unknownMethodAnswersMinusOne() {
        JsSupportWebActivity activity = openPage();
        assertEquals(-1, code(call(activity, "noSuchMethod", "{}")));
    }

    @Test
    public void returnRefreshResultReachesTheCaller() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, JsSupportWebActivity.class)
                .putExtra("yyweburl", URL)
                .putExtra("return_refresh", 1);
        JsSupportWebActivity activity = open(intent);
        activity.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void facebookShareHandsTheLinkToTheFacebookApp() {
        JsSupportWebActivity activity = openPage();
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        ComponentName composer = new ComponentName("com.facebook.katana", "com.facebook.composer.Share");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(composer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(composer, filter);

        assertEquals(0, code(call(activity, "facebookShare", "{\"url\":\"https://s.example/fb\"}")));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.facebook.katana", sent.getPackage());
        assertEquals("https://s.example/fb", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void jumpToFacebookWithoutTheAppOpensTheUrl() {
        JsSupportWebActivity activity = openPage();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        call(activity, "jumpToFacebook", "{\"url\":\"https://www.facebook.com/lanvivan\"}");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("started from the app context, so it needs a new task", started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://www.facebook.com/lanvivan", started.getDataString());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void withThePlayTimeTaskUnlockedTenMinutesOfPlayAreReportedAndAnswered() throws Exception {
        BackendServer server = BackendServer.start(0, new File("stubs/backend/data"), Files.createTempDirectory("uploads").toFile());
        System.setProperty(BackendServer.PROPERTY, server.baseUrl());
        try {
            call(openPage(), "startPluginTask", "{\"type\":\"play\"}");
            Application app = RuntimeEnvironment.getApplication();
            GameAssistEntry.getInstance().startAssistService(app, "com.tencent.ig", false);
            Robolectric.buildService(GameAssistMainService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
            for (int i = 0; i < 500 && server.taskEvents().isEmpty(); i++) {
                Thread.sleep(10);
            }
            assertEquals("[sq_rlr_pubg/usePlug_fd]", server.taskEvents().toString());
            JsSupportWebActivity page = openPage();
            call(page, "getProcessOfTask", "{\"packageName\":\"com.tencent.ig\"}");
            assertEquals("10", lastCallback(page).getAsJsonObject("data").get("progress").getAsString());
        } finally {
            System.clearProperty(BackendServer.PROPERTY);
            server.stop();
        }
    }
}
