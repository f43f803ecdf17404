package com.lanvivan.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdView;
import com.lanvivan.ads.base.AdsEventListener;
import com.lanvivan.ads.control.AdsControl;
import com.lanvivan.ads.model.AdsModel;
import com.lanvivan.ads.model.AdsSiteId;
import com.lanvivan.ads.model.BasicAdsInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import mt.service.billing.IBillingProxyService;
import tv.athena.core.axis.Axis;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    private Application app;
    private BackendServer backend;
    private FragmentActivity host;

    /** Records which callbacks a caller heard, in order. */
    static class Recorder extends AdsEventListener {
        final List<String> heard = new ArrayList<>();

        @Override public void onAdLoaded(AdsModel m, BasicAdsInfo i) { heard.add("loaded"); }
        @Override public void onAdTimeout(AdsModel m) { heard.add("timeout"); }
        @Override public void onAdShown(AdsModel m, BasicAdsInfo i) { heard.add("shown"); }
        @Override public void onAdFailed(AdsModel m, Object e) { heard.add("failed"); }
        @Override public void onAdClosed(AdsModel m) { heard.add("closed"); }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().init(app);
        backend = BackendServer.start(0, new File("stubs/backend/data"), new File("target/ads-uploads"));
        System.setProperty(BackendServer.PROPERTY, backend.baseUrl());
        Axis.Companion.getService(IBillingProxyService.class).init(app);
        AdsControl.INSTANCE.setVip(false);
        AdsManager.getInstance().init(app);
        long end = System.currentTimeMillis() + 10_000;
        while (AdsManager.getInstance().getAdsViewModel().getAdsDataList().getValue() == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("ads config loaded", AdsManager.getInstance().getAdsViewModel().getAdsDataList().getValue());
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(BackendServer.PROPERTY);
        backend.stop();
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playInterstitialShowsClosesAndGoesOn() {
        Recorder listener = new Recorder();
        AdsManager.getInstance().showAds(host, new AdsModel(AdsSiteId.GamePlayGfxButton, null), listener);
        idle(1000);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the interstitial placeholder opens", started);
        assertEquals(AdActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, started).setup();
        idle(10);
        assertTrue(listener.heard.contains("shown"));

        ad.get().findViewById(android.R.id.closeButton).performClick();
        idle(10);
        assertEquals(3, listener.heard.size());
        assertEquals("closed", listener.heard.get(2));
        assertTrue(ad.get().isFinishing());
    }

    @Test
    public void bannersShowInTheirContainers() {
        FrameLayout bottom = new FrameLayout(host);
        FrameLayout dialog = new FrameLayout(host);
        Recorder dialogListener = new Recorder();
        AdsManager.getInstance().showAds(host, new AdsModel(AdsSiteId.BannerHomeGfxBottom, bottom), new AdsEventListener());
        AdsManager.getInstance().showAds(host, new AdsModel(AdsSiteId.Banner320_250HomeDialog, dialog), dialogListener);
        idle(1000);

        assertTrue(bottom.getChildAt(0) instanceof AdView);
        ViewGroup card = (ViewGroup) dialog.getChildAt(0);
        assertTrue("the 320x250 ad sits in its card", card.getChildAt(0) instanceof AdView);
        assertTrue(dialogListener.heard.contains("shown"));

        card.findViewById(R.id.close).performClick();
        idle(10);
        assertEquals(0, dialog.getChildCount());
        assertTrue(dialogListener.heard.contains("closed"));
    }

    @Test
    public void aVipUserSeesNoAds() {
        AdsControl.INSTANCE.setVip(true);
        FrameLayout bottom = new FrameLayout(host);
        Recorder play = new Recorder();
        AdsManager.getInstance().showAds(host, new AdsModel(AdsSiteId.GamePlayGfxButton, null), play);
        AdsManager.getInstance().showAds(host, new AdsModel(AdsSiteId.BannerHomeGfxBottom, bottom), new AdsEventListener());
        idle(1000);

        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, bottom.getChildCount());
        assertEquals("play goes on at once", "failed", play.heard.get(0));
        assertFalse(AdsControl.INSTANCE.shouldShowAds(new AdsModel(AdsSiteId.Splash, null)));
    }
}
