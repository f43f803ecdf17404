package com.dorvarex.lanvivan.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvarex.lanvivan.R;
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref;
import com.dorvarex.lanvivan.remote.config.RemoteConfigPaths;
import com.fb.gameassist.GameAssistEntry;
import com.fb.gameassist.GameAssistMainService;
import com.fb.gameassist.pubgmobile.PubgSharePrefManager;
import com.google.android.gms.ads.AdActivity;
import com.lanvivan.ads.AdsManager;
import com.lanvivan.ads.control.AdsControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;
import mt.database.entity.GpPurchase;
import mt.database.LocalBillingDb;
import mt.playbilling.PlayBillingTest;
import mt.proxy.ui.PurchaseActivity;
import mt.service.billing.IBillingProxyService;
import mt.service.billing.IPlayBillingService;
import tv.athena.core.axis.Axis;
import tv.athena.core.axis.AxisLifecycle;

/** J1: the detail screen's play, download, VIP, notice and redeem-code paths. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailScreenTest {
    private static final String GAME = "com.tencent.ig";

    private Application app;
    private BackendServer backend;
    private AxisLifecycle ownBilling;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(0, new File("stubs/backend/data"), new File("target/home-uploads"));
        System.setProperty(BackendServer.PROPERTY, backend.baseUrl());
        AdsControl.INSTANCE.setVip(true);
    }

    @After
    public void tearDown() throws Exception {
        // A billing service of this test's own (its store connection, and the VIP purchase a test
        // stores) must not be the one later tests in this JVM get.
        if (ownBilling != null) {
            ownBilling.unInit();
            ownBilling = null;
            PlayBillingTest.reset();
        }
        AdsControl.INSTANCE.setVip(false);
        MultiProcessSharedPref.Companion.getInstance().remove("direct_write_file");
        System.clearProperty(BackendServer.PROPERTY);
        backend.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(String what, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(what, done.call());
    }

    private File installGame() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = GAME;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(GAME, GAME + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        File ini = new File(RemoteConfigPaths.getDirectPath(app, GAME));
        ini.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(ini)) {
            w.write("[UserCustom DeviceProfile]\n+CVars=r.OldSetting=7\n");
        }
        return ini;
    }

    private Intent startedWithPackage(String pkg) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (pkg.equals(next.getPackage()) || (next.getComponent() != null && pkg.equals(next.getComponent().getPackageName()))) {
                return next;
            }
        }
        return null;
    }

    /** A billing service of its own for this test's app (the billing singletons outlive a test). */
    private IBillingProxyService freshBilling() throws Exception {
        PlayBillingTest.reset();
        IBillingProxyService billing = Axis.Companion.getService(IBillingProxyService.class);
        billing.init(app);
        ownBilling = (AxisLifecycle) Axis.Companion.getService(IPlayBillingService.class);
        return billing;
    }

    private static Dialog shownDialogWith(int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) {
                return d;
            }
        }
        return null;
    }

    /** Play: the interstitial first, then the profile is written, the status shows, and the game starts. */
    @Test
    public void playWritesTheProfileAndLaunchesTheGame() throws Exception {
        File ini = installGame();
        MultiProcessSharedPref.Companion.getInstance().putBoolean("direct_write_file", true);
        AdsControl.INSTANCE.setVip(false);
        AdsManager.getInstance().init(app);
        waitFor("ads config", () -> AdsManager.getInstance().getAdsViewModel().getAdsDataList().getValue() != null);
        GameDetailActivity activity = Robolectric.buildActivity(GameDetailActivity.class).setup().get();
        TextView play = activity.findViewById(R.id.fragment_game_detail_tv_launch);
        assertEquals(View.VISIBLE, play.getVisibility());
        while (shadowOf(app).getNextStartedActivity() != null) { }

        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent ad = shadowOf(app).getNextStartedActivity();
        assertEquals("the interstitial shows first", AdActivity.class.getName(), ad.getComponent().getClassName());
        ActivityController<AdActivity> adScreen = Robolectric.buildActivity(AdActivity.class, ad).setup();
        idle();
        adScreen.get().findViewById(android.R.id.closeButton).performClick();

        TextView status = activity.findViewById(R.id.fragment_game_detail_tv_gfx_status);
        waitFor("the profile is written and its status shown", () -> status.getText().length() > 0);
        assertEquals(activity.getString(R.string.gfx_status_customize_running), status.getText().toString());
        String written = new String(Files.readAllBytes(ini.toPath()), StandardCharsets.UTF_8);
        assertFalse("the game's ini is rewritten", written.contains("r.OldSetting=7"));
        assertNull("the game starts after the launch overlay", startedWithPackage(GAME));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent game = startedWithPackage(GAME);
        assertNotNull("the game is launched", game);
        assertEquals(Intent.ACTION_MAIN, game.getAction());
    }

    /** With a PUBG switch on, a refused screen capture starts the assist instead of asking again. */
    @Test
    public void refusedScreenCaptureStartsTheAssistWithoutAskingAgain() throws Exception {
        installGame();
        PubgSharePrefManager.Companion.getInstance(app).setPubgSightSwitch(true);
        GameDetailActivity activity = Robolectric.buildActivity(GameDetailActivity.class).setup().get();
        idle();
        GameAssistEntry.getInstance().requireMediaProjectionPermits(activity);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        while (shadowOf(app).getNextStartedService() != null) { }

        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertNull("not asked again", shadowOf(activity).getNextStartedActivityForResult());
        waitFor("the assist starts", () -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(GameAssistMainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Download: without the game the button opens the game's store page. */
    @Test
    public void downloadOpensTheStore() {
        GameDetailActivity activity = Robolectric.buildActivity(GameDetailActivity.class).setup().get();
        TextView download = activity.findViewById(R.id.fragment_game_detail_tv_uninstall);
        assertEquals(View.VISIBLE, download.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_game_detail_tv_launch).getVisibility());
        while (shadowOf(app).getNextStartedActivity() != null) { }

        download.performClick();
        idle();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + GAME, store.getDataString());
    }

    /** The notice pops up on the first visit only; its icon stays in the header. */
    @Test
    public void noticePopsUpOnce() throws Exception {
        GameDetailActivity first = Robolectric.buildActivity(GameDetailActivity.class).setup().get();
        waitFor("the notice pops up", () -> shownDialogWith(R.id.link_tv) != null);
        Dialog notice = shownDialogWith(R.id.link_tv);
        notice.findViewById(R.id.dialog_dismiss_btn).performClick();
        idle();
        assertFalse(notice.isShowing());
        assertEquals(View.VISIBLE, first.findViewById(R.id.game_list_title_iv_activity_banner).getVisibility());
        int dialogs = ShadowDialog.getShownDialogs().size();

        GameDetailActivity second = Robolectric.buildActivity(GameDetailActivity.class).setup().get();
        waitFor("the notice is fetched again", () -> second.findViewById(R.id.game_list_title_iv_activity_banner).getVisibility() == View.VISIBLE);
        Thread.sleep(200);
        idle();
        assertNull("no second popup", shownDialogWith(R.id.link_tv));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** A ￥...￥ link on the clipboard is checked with the task server; the dialog's OK routes it. */
    @Test
    public void redeemCodeFromTheClipboardRoutesItsLink() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "￥lanvivan://game/appStore?packageName=" + GAME + "￥"));
        Robolectric.buildActivity(GameDetailActivity.class).setup().get();
        assertEquals("the clipboard is emptied once read", "", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        waitFor("the task server answers and the dialog shows", () -> shownDialogWith(R.id.okButton) != null);
        while (shadowOf(app).getNextStartedActivity() != null) { }

        shownDialogWith(R.id.okButton).findViewById(R.id.okButton).performClick();
        idle();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + GAME, store.getDataString());
    }

    /** A stored paid subscription makes the user VIP: the buy icon and the banners go. */
    @Test
    public void vipHidesTheBuyIconAndTheBanners() throws Exception {
        freshBilling();

        GameDetailActivity activity = Robolectric.buildActivity(GameDetailActivity.class).setup().get();
        View buy = activity.findViewById(R.id.game_list_title_iv_payvip);
        waitFor("not VIP yet", () -> buy.getVisibility() == View.VISIBLE);
        ViewGroup dialogBanner = activity.findViewById(R.id.ads_container);
        ViewGroup bottomBanner = activity.findViewById(R.id.fragment_ad_layout_gfx);
        dialogBanner.addView(new View(activity));
        bottomBanner.addView(new View(activity));

        Thread insert = new Thread(() -> LocalBillingDb.getInstance(app).gpPurchaseDao().insert(new GpPurchase("vip_year", "subs", true)));
        insert.start();
        insert.join();
        waitFor("the buy icon goes for a VIP", () -> buy.getVisibility() == View.GONE);
        assertEquals(0, dialogBanner.getChildCount());
        assertEquals(0, bottomBanner.getChildCount());
    }

    /** The VIP button opens the subscription page (route /billing/subcription) once billing is ready. */
    @Test
    public void vipButtonOpensTheSubscriptionPage() throws Exception {
        IBillingProxyService billing = freshBilling();
        GameDetailActivity activity = Robolectric.buildActivity(GameDetailActivity.class).setup().get();
        waitFor("billing ready", billing::isReady);
        while (shadowOf(app).getNextStartedActivity() != null) { }

        activity.findViewById(R.id.game_list_title_iv_payvip).performClick();
        idle();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the subscription page opens", page);
        assertEquals(PurchaseActivity.class.getName(), page.getComponent().getClassName());
    }

    /** Tapped before billing is ready, the VIP button opens the page once billing gets ready. */
    @Test
    public void vipButtonBeforeBillingIsReadyOpensThePageWhenReady() throws Exception {
        GameDetailActivity activity = Robolectric.buildActivity(GameDetailActivity.class).setup().get();
        idle();
        // A billing service nobody has observed yet: not ready when the button is tapped.
        IBillingProxyService billing = freshBilling();
        assertFalse(billing.isReady());
        while (shadowOf(app).getNextStartedActivity() != null) { }

        activity.findViewById(R.id.game_list_title_iv_payvip).performClick();
        waitFor("the subscription page opens once billing is ready", () -> {
            Intent page = shadowOf(activity).peekNextStartedActivity();
            return page != null && PurchaseActivity.class.getName().equals(page.getComponent().getClassName());
        });
        shadowOf(activity).getNextStartedActivity();
        idle();
        assertNull("it opens once", shadowOf(activity).getNextStartedActivity());
    }

    /** The header buttons open feedback and settings. */
    @Test
    public void headerButtonsOpenTheirScreens() throws Exception {
        GameDetailActivity activity = Robolectric.buildActivity(GameDetailActivity.class).setup().get();
        idle();
        while (shadowOf(app).getNextStartedActivity() != null) { }
        String[][] buttons = {
                {String.valueOf(R.id.game_list_title_iv_feedback), "com.dorvarex.lanvivan.feedback.ui.FeedbackActivity"},
                {String.valueOf(R.id.game_list_title_iv_setting), "com.dorvarex.lanvivan.setttings.ui.SettingsActivity"}};
        for (String[] button : buttons) {
            activity.findViewById(Integer.parseInt(button[0])).performClick();
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertNotNull(button[1], next);
            assertEquals(button[1], next.getComponent().getClassName());
        }
    }
}
