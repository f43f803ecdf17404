package com.lanvivan.ads.impl.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import com.dralavo.ad.GpAdService;
import com.dralavo.ad.config.AdInitConfig;
import com.google.android.gms.ads.AdActivity;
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

import java.time.Duration;
import java.util.ArrayList;

import mt.service.billing.IBillingProxyService;
import tv.athena.core.axis.Axis;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {

    /** Once the ad service is started, an app-open ad loaded ahead shows when the app comes to the front. */
    @Test
    public void aLoadedAppOpenAdShowsWhenTheAppStarts() {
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
        service.appOpenAdService().loadAd("app-open");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(service.appOpenAdService().isAdAvailable());

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull("the app-open ad is shown", started);
        assertEquals(AdActivity.class.getName(), started.getComponent().getClassName());
    }
}
