package com.lanvivan.ads.impl.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import com.dorvarex.lanvivan.bratadex.rxbus.RxBus;
import com.lanvivan.ads.adapter.BaseAdsAdapter;
import com.lanvivan.ads.base.AdsLoadListener;
import com.lanvivan.ads.base.AdsShowHandler;
import com.lanvivan.ads.event.AudienceNetworkActivityEvent;
import com.lanvivan.ads.event.AudienceNetworkActivityStatus;
import com.lanvivan.ads.model.AdsModel;
import com.lanvivan.ads.model.AdsSiteId;
import com.lanvivan.ads.model.BasicAdsInfo;
import com.lanvivan.ads.viewmodel.AdsViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdmobLoadTimeoutTest {

    /** The play-button interstitial's timeout of 120 (seconds) lets a load of a fraction of a second finish. */
    @Test
    public void theGamePlayInterstitialIsNotCancelledAfter120Millis() {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().init(app);
        BasicAdsInfo google = AdsDataProvider.INSTANCE.getAdsDataList().get(0).getAdsInfoList().get(0);
        assertEquals(120L, google.getThirdAdTimeout());
        List<String> heard = new ArrayList<>();
        AdsModel model = new AdsModel(AdsSiteId.GamePlayGfxButton, null);

        new AdmobAdsAdapter(new AdsViewModel(app)).loadAd(app, model, new AdsLoadListener() {
            @Override public void onLoadStart(AdsModel m) { }
            @Override public void onLoadSuccess(AdsModel m, BasicAdsInfo i) { heard.add("loaded"); }
            @Override public void onLoadCancel(AdsModel m) { heard.add("timeout"); }
            @Override public void onLoadFail(AdsModel m, Object e) { heard.add("failed"); }
        }, google);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("[loaded]", heard.toString());
    }

    /** The bus subscriptions of an ad other than insert-screen end when its screen is destroyed. */
    @Test
    public void thePlayInterstitialStopsHearingTheBusOnceItsScreenIsDestroyed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().init(app);
        BasicAdsInfo google = AdsDataProvider.INSTANCE.getAdsDataList().get(0).getAdsInfoList().get(0);
        AdmobAdsAdapter adapter = new AdmobAdsAdapter(new AdsViewModel(app));
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();

        adapter.showAd(host.get(), new AdsModel(AdsSiteId.GamePlayGfxButton, null), new AdsShowHandler() {
            @Override public void onAdClick(AdsModel m) { }
            @Override public void onAdShow(AdsModel m, BasicAdsInfo i) { }
            @Override public void onAdDismiss(AdsModel m) { }
            @Override public void onShowFail(AdsModel m, Object e) { }
        }, google);
        host.destroy();
        FragmentActivity ad = Robolectric.buildActivity(FragmentActivity.class).get();
        RxBus.getDefault().post(new AudienceNetworkActivityEvent<>(AudienceNetworkActivityStatus.OnCreate, ad));
        shadowOf(Looper.getMainLooper()).idle();

        Field adsActivity = BaseAdsAdapter.class.getDeclaredField("adsActivity");
        adsActivity.setAccessible(true);
        assertNull(adsActivity.get(adapter));
    }
}
