package com.dorvarex.lanvivan.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.dorvarex.lanvivan.R;
import com.dorvarex.lanvivan.bratadex.rxbus.RxBus;
import com.dorvarex.lanvivan.home.event.GfxGuideToDetailEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import mt.util.pref.CommonPref;

/** The graphics guide: shown once (marked), plays its animation, and Play hands over to the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class GfxGuideFragmentTest {

    @Test
    public void guideIsMarkedShownAnimatesAndPlayPostsTheHandOver() throws Exception {
        List<GfxGuideToDetailEvent> events = new ArrayList<>();
        Disposable d = RxBus.getDefault().register(GfxGuideToDetailEvent.class).subscribe(events::add);
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, GfxGuideFragment.Companion.newInstance()).commitNow();
            assertTrue(CommonPref.instance().getBoolean("HAS_SHOW_GFX_GUIDE_KEY", false));

            LottieAnimationView lav = activity.findViewById(R.id.fragment_gfx_guide_lav);
            for (int i = 0; i < 500 && lav.getComposition() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertNotNull("guide animation loaded", lav.getComposition());
            assertEquals(6000f, lav.getDuration(), 1f);

            activity.findViewById(R.id.fragment_gfx_guide_tv_play).performClick();
            assertEquals(1, events.size());
            assertSame(activity.findViewById(R.id.fragment_gfx_guide_root), events.get(0).getView());
        } finally {
            d.dispose();
        }
    }
}
