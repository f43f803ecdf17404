package com.dralavo.overseaads.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dralavo.overseaads.util.NativeAdCache;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdRes;

@RunWith(RobolectricTestRunner.class)
public class NativeBannerLoadTest {

    /** A native ad as the network hands it over. */
    static class Ad extends UnifiedNativeAd {
        @Override public String getHeadline() { return "Play faster"; }
        @Override public String getCallToAction() { return "Install"; }
        @Override public NativeAd.Image getIcon() {
            return new NativeAd.Image() {
                @Override public Drawable getDrawable() { return new ColorDrawable(0xFF00FF00); }
            };
        }
        @Override public Double getStarRating() { return 4.5; }
        @Override public String getAdvertiser() { return null; }
        @Override public MediaContent getMediaContent() { return null; }
        @Override public void destroy() {}
    }

    private static View withId(View view, int id) {
        view.setId(id);
        return view;
    }

    /** A loaded native ad shows in the banner: its assets fill the ad view and the banner turns visible. */
    @Test
    public void aLoadedNativeAdFillsTheBanner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GpNativeBannerUnifiedView banner = new GpNativeBannerUnifiedView(activity, null);
        UnifiedNativeAdView adView = new UnifiedNativeAdView(activity);
        adView.addView(withId(new TextView(activity), AdRes.Id.INSTANCE.getHeadline()));
        adView.addView(withId(new TextView(activity), AdRes.Id.INSTANCE.getCallToAction()));
        adView.addView(withId(new ImageView(activity), AdRes.Id.INSTANCE.getIcon()));
        adView.addView(withId(new RatingBar(activity), AdRes.Id.INSTANCE.getStarRating()));
        adView.addView(withId(new TextView(activity), AdRes.Id.INSTANCE.getAdvertiser()));
        adView.addView(withId(new GpClickInterceptOptLayout(activity), AdRes.Id.INSTANCE.getClickIntercept()));
        banner.setAdView(adView);
        assertEquals(View.GONE, banner.getVisibility());

        BannerNativeAdListener listener = new BannerNativeAdListener();
        listener.bannerView = banner;
        listener.cacheKey = "home-banner";
        Ad ad = new Ad();
        listener.onUnifiedNativeAdLoaded(ad);

        assertEquals(View.VISIBLE, banner.getVisibility());
        assertSame(adView, banner.getChildAt(0));
        assertEquals("Play faster", ((TextView) adView.getHeadlineView()).getText().toString());
        assertEquals("Install", ((TextView) adView.getCallToActionView()).getText().toString());
        assertEquals(View.INVISIBLE, adView.getAdvertiserView().getVisibility());
        assertSame(ad, NativeAdCache.CacheInstance.INSTANCE.getAd("home-banner"));
    }
}
