package com.dorvarex.lanvivan.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lanvivan.R;
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref;
import com.dorvarex.lanvivan.config.ConfigItem;
import com.dorvarex.lanvivan.config.GraphicsConfigStore;
import com.dorvarex.lanvivan.home.adapter.GfxConfigAdapter;
import com.dorvarex.lanvivan.home.event.GFXStatus;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import backend.BackendServer;
import tv.athena.util.BackendUrl;

/** J6: the tab lists the server's profiles, Apply picks the one the writer applies, own settings take over. */
@RunWith(RobolectricTestRunner.class)
public class GFXRecommendFragmentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendServer server;
    private ActivityController<FragmentActivity> host;

    @After
    public void tearDown() {
        System.clearProperty(BackendUrl.PROPERTY);
        if (server != null) server.stop();
        MultiProcessSharedPref.Companion.getInstance().remove("selected_gfx_id_key");
    }

    private RecyclerView openTab(int rows) throws Exception {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, GFXRecommendFragment.newInstance(false)).commitNow();
        RecyclerView list = host.get().findViewById(R.id.gfx_recommend_list);
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() < rows; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(rows, list.getAdapter().getItemCount());
        layout(list);
        return list;
    }

    private static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
    }

    private RecyclerView openTabOnline() throws Exception {
        server = BackendServer.start(0, new File("stubs/backend/data"), tmp.newFolder("uploads"));
        System.setProperty(BackendUrl.PROPERTY, server.baseUrl());
        return openTab(4);
    }

    /** A finger on the row's Apply button, as a user taps it (the button must not swallow it). */
    private static void tapApply(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View apply = row.findViewById(R.id.gfx_item_btn);
        float x = apply.getLeft() + apply.getWidth() / 2f, y = apply.getTop() + apply.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        layout(list);
    }

    /** Positions of the profile rows that show the marker (all but the chosen one). */
    private static String markedRows(RecyclerView list) {
        StringBuilder marked = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            View marker = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cpu_iv);
            if (marker.getVisibility() == View.VISIBLE) marked.append(i);
        }
        return marked.toString();
    }

    /** The FPS of the list that Play writes into the game's ini. */
    private static int writtenFps(Application app) {
        for (ConfigItem c : GraphicsConfigStore.Companion.getConfigList(app)) {
            if (c.getId().equals("KEY_FPS")) return c.getValue();
        }
        return -1;
    }

    @Test
    public void applyChoosesTheProfileAndOnlyItLacksTheMarker() throws Exception {
        RecyclerView list = openTabOnline();
        tapApply(list, 2);
        assertEquals("hd", MultiProcessSharedPref.Companion.getInstance().getString("selected_gfx_id_key", ""));
        assertEquals(GFXStatus.Running, GFXStatus.current(RuntimeEnvironment.getApplication()));
        assertEquals("01", markedRows(list));

        tapApply(list, 1);
        assertEquals("smooth", GFXRecommendFragment.getSetting());
        assertEquals("02", markedRows(list));
    }

    @Test
    public void ownSettingsSavedAfterAProfileTakeOver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView list = openTabOnline();
        tapApply(list, 1);
        assertEquals("Play writes Smooth's FPS", 2, writtenFps(app));

        host.pause().stop();
        ActivityController<GfxConfigActivity> editor = Robolectric.buildActivity(GfxConfigActivity.class).setup();
        RecyclerView options = editor.get().findViewById(R.id.recyclerView);
        options.measure(0, 0);
        options.layout(0, 0, 1080, 4000);
        GfxConfigAdapter adapter = (GfxConfigAdapter) options.getAdapter();
        int fpsRow = -1;
        for (int i = 0; i < adapter.getDatas().size(); i++) {
            if (adapter.getDatas().get(i).getKey().equals("KEY_FPS")) fpsRow = i;
        }
        Spinner fps = options.findViewHolderForAdapterPosition(fpsRow).itemView.findViewById(R.id.gfx_config_item_spinner);
        fps.setSelection(fps.getSelectedItemPosition() == 0 ? 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        int chosen = fps.getSelectedItemPosition();
        editor.pause().stop();
        host.restart().start().resume();
        layout(list);

        assertNull(GraphicsConfigStore.Companion.getFilename());
        assertEquals("Play writes the edited FPS", chosen, writtenFps(app));
        assertEquals(GFXStatus.Customize, GFXStatus.current(app));
        assertEquals("no profile row is chosen", "012", markedRows(list));
    }

    @Test
    public void offlineTheSettingsRowStillOpensTheEditor() throws Exception {
        System.setProperty(BackendUrl.PROPERTY, "http://127.0.0.1:1");
        RecyclerView list = openTab(1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(GfxConfigActivity.class.getName(),
                shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
