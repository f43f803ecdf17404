package com.dorvarex.lanvivan.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvarex.lanvivan.R;
import com.dorvarex.lanvivan.home.ui.GameDetailActivity;
import com.dorvarex.lanvivan.home.ui.PluginDetailFragment;
import com.dorvarex.lanvivan.webview.JsSupportWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import backend.BackendServer;

/** J5: lanvivan:// links open the main screen (GameDetailActivity) and are routed by NavigationIntentParser. */
@RunWith(RobolectricTestRunner.class)
public class LanvivanLinkTest {
    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(0, new File("stubs/backend/data"), new File("target/links-uploads"));
        System.setProperty(BackendServer.PROPERTY, backend.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(BackendServer.PROPERTY);
        backend.stop();
    }

    /**
     * Runs the main looper until idle. The screen routes a link once the main queue is idle (an
     * IdleHandler); Robolectric runs those only after a message, so one empty message goes first.
     */
    private static void idle() {
        new Handler(Looper.getMainLooper()).post(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first started activity of that class (others the screen starts, e.g. ads, are passed over). */
    private Intent nextStarted(String className) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage("com.dorvarex.lanvivan");
    }

    /** A web link from outside resolves to the main screen, which opens the page in the app. */
    @Test
    public void webLinkOpensTheInAppPage() {
        Intent view = link("lanvivan://web/webview?url=https://page.example/a");
        ResolveInfo info = app.getPackageManager().resolveActivity(view, 0);
        assertNotNull("no activity takes lanvivan:// links", info);
        assertEquals(GameDetailActivity.class.getName(), info.activityInfo.name);

        Robolectric.buildActivity(GameDetailActivity.class, view).setup();
        idle();
        Intent page = nextStarted(JsSupportWebActivity.class.getName());
        assertNotNull("page not opened", page);
        assertEquals("https://page.example/a", page.getStringExtra("yyweburl"));
    }

    /** A store link reaching the running main screen opens the game's store page. */
    @Test
    public void appStoreLinkOpensTheStore() {
        ActivityController<GameDetailActivity> screen = Robolectric.buildActivity(GameDetailActivity.class).setup();
        idle();
        while (shadowOf(app).getNextStartedActivity() != null) { }

        screen.newIntent(link("lanvivan://game/appStore?packageName=com.tencent.ig"));
        idle();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertNotNull("store not opened", store);
        assertEquals("market://details?id=com.tencent.ig", store.getDataString());
    }

    /** A game-detail link reaching the running main screen loads that plugin and shows its page. */
    @Test
    public void gameDetailLinkShowsThePluginPage() throws Exception {
        ActivityController<GameDetailActivity> screen = Robolectric.buildActivity(GameDetailActivity.class).setup();
        screen.newIntent(link("lanvivan://game/gameDetail?id=tool_crosshair"));
        Fragment page = null;
        // The plugin comes from the backend stand-in on another thread; the wait is bounded only
        // against a hang.
        for (int i = 0; i < 3000 && page == null; i++) {
            idle();
            page = screen.get().getSupportFragmentManager().findFragmentByTag(PluginDetailFragment.TAG);
            if (page == null) Thread.sleep(10);
        }
        assertNotNull("plugin page not shown", page);
        idle();
        assertTrue(page.isAdded());
        assertEquals("Crosshair", ((TextView) page.requireView().findViewById(R.id.plugin_detail_tv_name)).getText().toString());
    }
}
