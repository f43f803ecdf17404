package com.dorvarex.lanvivan.home.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lanvivan.R;
import com.dorvarex.lanvivan.home.repo.bean.GameAssistBean;
import com.fb.gameassist.pubgmobile.PubgSharePrefManager;
import com.yy.permission.sdk.accessibilityopen.AccessibilityFacadeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.BackendServer;
import lib.mobile.permission.core.dispatch.ActionDispatcher;
import lib.mobile.permission.core.dispatch.ActionStarter;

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
    public void switchingOnAsksForAccessibilityAndAGrantInTheSettingsTurnsTheSwitchOn() throws Exception {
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
        // The dispatcher singleton outlives a test: it must start the page from this test's app.
        Field dispatcher = ActionDispatcher.class.getDeclaredField("instance");
        dispatcher.setAccessible(true);
        dispatcher.set(null, null);
        dialog.findViewById(R.id.home_dialog_assist_ok).performClick();
        Intent page = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(AccessibilityFacadeActivity.class.getName(), page.getComponent().getClassName());
        Robolectric.buildActivity(AccessibilityFacadeActivity.class, page).create();
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                activity.getPackageName() + "/" + ActionStarter.serviceClassName);

        View mask = fragment.requireView().findViewById(R.id.fragment_game_assist_mask);
        waitFor(() -> mask.getVisibility() == View.VISIBLE);
        assertEquals("the success step runs", View.VISIBLE, mask.getVisibility());
        assertTrue("saved", PubgSharePrefManager.Companion.getInstance(activity).getPubgSightSwitchStatus());
        rv.layout(0, 0, 1080, 1920);
        assertTrue(((Switch) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_game_assist_switch)).isChecked());
    }

    @Test
    public void eachListedPluginOpensItsDetailPage() throws Exception {
        GameDetailActivity screen = Robolectric.buildActivity(GameDetailActivity.class).setup().get();
        GameDetailFragment detail = (GameDetailFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(GameDetailFragment.Companion.getFragmentTag());
        GameAssistFragment assist = null;
        for (Fragment f : detail.getChildFragmentManager().getFragments()) {
            if (f instanceof GameAssistFragment) assist = (GameAssistFragment) f;
        }
        GameAssistFragment tab = assist;
        waitFor(() -> tab.getAssistList().size() == 3);
        RecyclerView rv = tab.requireView().findViewById(R.id.fragment_game_assist_rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        java.util.function.Supplier<String> shown = () -> {
            Fragment p = screen.getSupportFragmentManager().findFragmentByTag(PluginDetailFragment.TAG);
            return p == null || p.getView() == null ? null
                    : ((TextView) p.requireView().findViewById(R.id.plugin_detail_tv_name)).getText().toString();
        };
        for (int i = 0; i < 3; i++) {
            String name = tab.getAssistList().get(i).name;
            rv.findViewHolderForAdapterPosition(i).itemView.performClick();
            waitFor(() -> name.equals(shown.get()));
            assertEquals(name, shown.get());
        }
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
