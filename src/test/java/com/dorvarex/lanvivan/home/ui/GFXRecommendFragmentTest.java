package com.dorvarex.lanvivan.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lanvivan.R;
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.BackendServer;
import tv.athena.util.BackendUrl;

/** J6: the tab lists the server's profiles and a tap picks the one the writer applies. */
@RunWith(RobolectricTestRunner.class)
public class GFXRecommendFragmentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void tappingAProfileSelectsIt() throws Exception {
        BackendServer server = BackendServer.start(0, new File("stubs/backend/data"), tmp.newFolder("uploads"));
        System.setProperty(BackendUrl.PROPERTY, server.baseUrl());
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, GFXRecommendFragment.newInstance(false)).commitNow();
            RecyclerView list = activity.findViewById(R.id.gfx_recommend_list);
            for (int i = 0; i < 500 && list.getAdapter().getItemCount() < 4; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(4, list.getAdapter().getItemCount());
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            list.findViewHolderForAdapterPosition(2).itemView.performClick();
            assertEquals("hd", MultiProcessSharedPref.Companion.getInstance().getString("selected_gfx_id_key", ""));
            assertEquals("hd", GFXRecommendFragment.getSetting());
        } finally {
            System.clearProperty(BackendUrl.PROPERTY);
            server.stop();
            MultiProcessSharedPref.Companion.getInstance().remove("selected_gfx_id_key");
        }
    }
}
