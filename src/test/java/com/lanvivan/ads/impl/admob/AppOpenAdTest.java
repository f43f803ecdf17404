package com.lanvivan.ads.impl.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import com.dralavo.ad.GpAdService;
import com.dralavo.ad.appopen.AppOpenAdService;
import com.dralavo.ad.config.AdInitConfig;
import com.dralavo.overseaads.util.AppOpenManager;
import com.google.android.gms.ads.AdActivity;
import com.google.gson.Gson;
import com.lanvivan.ads.AdsManager;
import com.lanvivan.ads.control.AdsControl;
import com.lanvivan.ads.model.AdsResult;
import com.lanvivan.ads.model.AdsSiteId;
import com.lanvivan.ads.model.BasicAdsInfo;
import com.lanvivan.ads.model.AdsType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import backend.BackendServer;
import mt.service.billing.IBillingProxyService;
import tv.athena.config.manager.AppConfig;
import tv.athena.core.axis.Axis;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {

    /** The ad service started, not VIP, with the app-open site configured. */
    private static GpAdService adService() {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().init(app);
        Axis.Companion.getService(IBillingProxyService.class).init(app);
        AdsControl.INSTANCE.setVip(false);
        ArrayList<BasicAdsInfo> ads = new ArrayList<>();
        ads.add(new BasicAdsInfo("app-open", "App open-GP", "google", AdsType.AppOpenAdsHome.getAdsShowType(), 0L, null));
        ArrayList<AdsResult> config = new ArrayList<>();
        config.add(new AdsResult(AdsSiteId.AppOpenAdsHome.getSiteId(), "App open", ads));
        AdsControl.INSTANCE.updateSiteVisibility(config);

        GpAdService service = Axis.Companion.getService(GpAdService.class);
        service.init(new AdInitConfig(app));
        return service;
    }

    /** Once the ad service is started, an app-open ad loaded ahead shows when the app comes to the front. */
    @Test
    public void aLoadedAppOpenAdShowsWhenTheAppStarts() {
        GpAdService service = adService();
        service.appOpenAdService().loadAd("app-open");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(service.appOpenAdService().isAdAvailable());

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull("the app-open ad is shown", started);
        assertEquals(AdActivity.class.getName(), started.getComponent().getClassName());
    }

    /** An app-open site served without its ad list: the local app-open id is used. */
    @Test
    public void anAppOpenSiteServedWithoutAdsFallsBackToTheLocalId() {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().init(app);
        AdsManager.getInstance().init(app);
        ArrayList<AdsResult> config = new ArrayList<>();
        config.add(new Gson().fromJson("{\"siteId\":\"" + AdsSiteId.AppOpenAdsHome.getSiteId() + "\",\"name\":\"App open\"}", AdsResult.class));
        AdsManager.getInstance().getAdsViewModel().getAdsDataList().setValue(config);

        assertEquals("YOUR_ADMOB_APP_OPEN_AD_UNIT_ID", AdsDataProvider.INSTANCE.getOpenAdMateId());
    }

    /** The switch the start registers: with gpAdAppOpenClose served on, the app-open ad is neither loaded nor shown. */
    @Test
    public void withGpAdAppOpenCloseServedOnTheAppOpenAdIsNeitherLoadedNorShown() throws Exception {
        BackendServer server = BackendServer.start(0, new File("stubs/backend/data"), Files.createTempDirectory("uploads").toFile());
        try {
            AppConfig.INSTANCE.init("lanvivan", server.baseUrl());
            for (int i = 0; i < 300 && !AppConfig.INSTANCE.getBoolean("gpAdAppOpenClose", false); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            AppOpenAdService appOpen = adService().appOpenAdService();
            String id = AdsDataProvider.INSTANCE.getOpenAdMateId();
            Field held = AppOpenManager.class.getDeclaredField("appOpenAd"); // an ad an earlier test loaded
            held.setAccessible(true);
            held.set(AppOpenManager.Companion.getInstance(), null);

            appOpen.loadAd(id);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse("not loaded", appOpen.isAdAvailable());

            AppOpenManager.Companion.getInstance().loadAd(id); // one loaded before the flag was served
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull("not shown", shadowOf(home).getNextStartedActivity());
        } finally {
            server.stop();
        }
    }
}
