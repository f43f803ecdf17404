package com.dorvarex.lanvivan.home.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lanvivan.R;
import com.dorvarex.lanvivan.home.repo.bean.GameAssistBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameAssistFragmentTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0, new File("stubs/backend/data"),
                Files.createTempDirectory("uploads").toFile());
        System.setProperty(BackendServer.PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(BackendServer.PROPERTY);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsPluginsFromServerAndSwitchingOneOnAsksForItsPermission() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GameAssistFragment fragment = GameAssistFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        waitFor(() -> fragment.getAssistList().size() == 3);
        assertEquals(3, fragment.getAssistList().size());
        assertEquals("tool_crosshair", fragment.getAssistList().get(0).id);

        RecyclerView rv = fragment.requireView().findViewById(R.id.fragment_game_assist_rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        Switch first = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_game_assist_switch);
        first.setChecked(true);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.home_dialog_assist_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

    }

    @Test
    public void launchOverlayShowsOneRowPerAssist() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<GameAssistBean> beans = new ArrayList<>();
        GameAssistBean bean = new GameAssistBean();
        bean.id = "tool_crosshair";
        bean.name = "Crosshair";
        beans.add(bean);
        LaunchFragment launch = LaunchFragment.Companion.newInstance(beans);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, launch).commitNow();
        android.widget.LinearLayout rows = launch.requireView().findViewById(R.id.fragment_game_launch_ll_container);
        assertEquals(1, rows.getChildCount());
        assertTrue(launch.onBackPressed());
    }
}
