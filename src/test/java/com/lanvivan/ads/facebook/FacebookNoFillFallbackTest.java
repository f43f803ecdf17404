package com.lanvivan.ads.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import com.google.android.gms.ads.AdActivity;
import com.lanvivan.ads.AdsManager;
import com.lanvivan.ads.base.AdsEventListener;
import com.lanvivan.ads.control.AdsControl;
import com.lanvivan.ads.model.AdsModel;
import com.lanvivan.ads.model.AdsResult;
import com.lanvivan.ads.model.AdsSiteId;
import com.lanvivan.ads.model.AdsType;
import com.lanvivan.ads.model.BasicAdsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mt.service.billing.IBillingProxyService;
import tv.athena.core.axis.Axis;

@RunWith(RobolectricTestRunner.class)
public class FacebookNoFillFallbackTest {

    /** "Play" tries the Audience Network interstitial first: it has no fill, so the AdMob one loads and shows. */
    @Test
    public void aFacebookNoFillFallsBackToAdmob() {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().init(app);
        Axis.Companion.getService(IBillingProxyService.class).init(app);
        AdsControl.INSTANCE.setVip(false);
        AdsManager.getInstance().init(app);
        ArrayList<BasicAdsInfo> ads = new ArrayList<>();
        int interstitial = AdsType.GamePlayInsertScreenAds.getAdsShowType();
        ads.add(new BasicAdsInfo("play-fb", "Play-FB", "facebook", interstitial, 0L, null));
        ads.add(new BasicAdsInfo("play-gp", "Play-GP", "google", interstitial, 0L, null));
        ArrayList<AdsResult> config = new ArrayList<>();
        config.add(new AdsResult(AdsSiteId.GamePlayGfxButton.getSiteId(), "Play", ads));
        AdsControl.INSTANCE.updateSiteVisibility(config);
        AdsManager.getInstance().getAdsViewModel().getAdsDataList().setValue(config);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // Asked alone (as the home screen does after a google ad), the Audience Network answers no fill.
        final List<String> failures = new ArrayList<>();
        AdsManager.getInstance().loadAd(host, host, new AdsModel(AdsSiteId.GamePlayGfxButton, null), "facebook", new AdsEventListener() {
            @Override
            public void onAdLoadFailed(AdsModel adsModel, Object error) {
                failures.add(String.valueOf(error));
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the network's no fill, not a missing provider", "null", String.join(",", failures));

        final List<String> loaded = new ArrayList<>();
        AdsManager.getInstance().showAds(host, new AdsModel(AdsSiteId.GamePlayGfxButton, null), new AdsEventListener() {
            @Override
            public void onAdLoaded(AdsModel adsModel, BasicAdsInfo basicAdsInfo) {
                loaded.add(basicAdsInfo.getAdPlatType());
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("google", String.join(",", loaded));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the AdMob interstitial is shown", started);
        assertEquals(AdActivity.class.getName(), started.getComponent().getClassName());
    }
}
