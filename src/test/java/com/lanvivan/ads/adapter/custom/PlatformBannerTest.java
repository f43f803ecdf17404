package com.lanvivan.ads.adapter.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import com.lanvivan.ads.AdsManager;
import com.lanvivan.ads.base.AdsEventListener;
import com.lanvivan.ads.control.AdsControl;
import com.lanvivan.ads.model.AdsModel;
import com.lanvivan.ads.model.AdsResult;
import com.lanvivan.ads.model.AdsSiteId;
import com.lanvivan.ads.model.AdsType;
import com.lanvivan.ads.model.BasicAdsInfo;
import com.lanvivan.ads.ui.AdsBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import mt.service.billing.IBillingProxyService;
import tv.athena.core.axis.Axis;

@RunWith(RobolectricTestRunner.class)
public class PlatformBannerTest {
    private FragmentActivity host;
    private FrameLayout container;

    /** The home GFX banner site holds the app's own ("platform") banner. */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().init(app);
        Axis.Companion.getService(IBillingProxyService.class).init(app);
        AdsManager.getInstance().init(app);
        ArrayList<BasicAdsInfo> ads = new ArrayList<>();
        ads.add(new BasicAdsInfo("own-banner", "Home GFX-own", "platform", AdsType.Banner.getAdsShowType(), 0L,
                Collections.singletonMap("linkUrl", "https://www.example.com/offer")));
        ArrayList<AdsResult> config = new ArrayList<>();
        config.add(new AdsResult(AdsSiteId.BannerHomeGfxBottom.getSiteId(), "Home GFX bottom", ads));
        AdsControl.INSTANCE.updateSiteVisibility(config);
        AdsManager.getInstance().getAdsViewModel().getAdsDataList().setValue(config);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        container = new FrameLayout(host);
    }

    private void showBanner() {
        AdsManager.getInstance().showAds(host, new AdsModel(AdsSiteId.BannerHomeGfxBottom, container), new AdsEventListener());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theOwnBannerShowsInItsContainer() {
        AdsControl.INSTANCE.setVip(false);
        showBanner();
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdsBannerView);
    }

    @Test
    public void aVipUserSeesNoOwnBanner() {
        AdsControl.INSTANCE.setVip(true);
        showBanner();
        assertEquals(0, container.getChildCount());
    }
}
