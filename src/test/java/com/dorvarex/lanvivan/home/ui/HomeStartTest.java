package com.dorvarex.lanvivan.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorvarex.lanvivan.R;
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref;
import com.google.android.gms.ads.AdActivity;
import com.lanvivan.ads.AdsManager;
import com.lanvivan.ads.control.AdsControl;

import com.lanvivan.ads.model.AdsSiteId;
import mt.util.pref.CommonPref;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import backend.BackendServer;

/** J1 start: the splash shows its ad, and once the ad is over the detail screen opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {
    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(0, new File("stubs/backend/data"), new File("target/home-uploads"));
        System.setProperty(BackendServer.PROPERTY, backend.baseUrl());
        AdsControl.INSTANCE.setVip(false);
        AdsManager.getInstance().init(app);
        for (int i = 0; i < 500 && AdsManager.getInstance().getAdsViewModel().getAdsDataList().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("ads config loaded", AdsManager.getInstance().getAdsViewModel().getAdsDataList().getValue());
        // An app-open ad loaded ahead (by the start or an earlier test) is not this test's: only the splash's own ad shows.
        MultiProcessSharedPref.Companion.getInstance().putBoolean("site_show_" + AdsSiteId.AppOpenAdsHome.getSiteId(), false);
        // The graphics guide has been seen (a first start shows it before the detail screen).
        CommonPref.instance().putBoolean("HAS_SHOW_GFX_GUIDE_KEY", true);
    }

    @After
    public void tearDown() {
        AdsControl.INSTANCE.setVip(false);
        System.clearProperty(BackendServer.PROPERTY);
        backend.stop();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void splashAdClosedOpensTheDetailScreenWithThePushPayload() {
        Intent launch = new Intent(app, HomeActivity.class).putExtra("payload", "{\"title\":\"t\"}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent ad = nextStarted();
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        ActivityController<AdActivity> adScreen = Robolectric.buildActivity(AdActivity.class, ad).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the loading view goes once the ad shows", View.GONE, home.findViewById(R.id.home_splash_loading).getVisibility());
        // Past the load timeout: a shown ad holds the splash until it is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HomeActivity.LOAD_TIMEOUT_MS + 1000));
        assertEquals(null, nextStarted());

        adScreen.get().findViewById(android.R.id.closeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = nextStarted();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("{\"title\":\"t\"}", detail.getStringExtra("payload"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void splashWithoutAnAdGoesOnAtOnce() {
        AdsControl.INSTANCE.setVip(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = nextStarted();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertEquals(null, nextStarted());
    }

    /** The first start shows the graphics guide after the splash; its play button opens the detail screen. */
    @Test
    public void firstStartShowsTheGuideThenTheDetailScreen() {
        CommonPref.instance().putBoolean("HAS_SHOW_GFX_GUIDE_KEY", false);
        AdsControl.INSTANCE.setVip(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the guide, not the detail screen", null, nextStarted());
        View play = home.findViewById(R.id.fragment_gfx_guide_tv_play);
        assertNotNull("the guide shows", play);

        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = nextStarted();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertTrue("the guide is marked as shown", CommonPref.instance().getBoolean("HAS_SHOW_GFX_GUIDE_KEY", false));
    }

    @Test
    public void splashGoesOnWhenItsAdTimesOut() throws Exception {
        // An ads server that takes the connection and never answers: the ad stays loading.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty(BackendServer.PROPERTY, "http://127.0.0.1:" + silent.getLocalPort());
            MultiProcessSharedPref.Companion.getInstance().putBoolean("site_show_1", true);
            AdsManager.getInstance().init(app);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("still waiting for the ad", null, nextStarted());
            assertEquals(View.VISIBLE, home.findViewById(R.id.home_splash_loading).getVisibility());

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HomeActivity.LOAD_TIMEOUT_MS));
            Intent detail = nextStarted();
            assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertTrue(home.isFinishing());
        }
    }
}
