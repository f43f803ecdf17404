package mt.acquisition.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dorvarex.lanvivan.MainApplication;
import com.dorvarex.lanvivan.home.ui.GameDetailActivity;
import com.dorvarex.lanvivan.webview.JsSupportWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import mt.service.ui.IActivityLifecycleService;
import tv.athena.core.axis.AxisCenter;

@RunWith(RobolectricTestRunner.class)
public class MainScreenHandOffTest {
    private static final Uri LINK = Uri.parse("biugo://jump?action=web&url=https://page.example/b");

    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(0, new File("stubs/backend/data"), new File("target/links-uploads"));
        System.setProperty(BackendServer.PROPERTY, backend.baseUrl());
        // The trampoline's hop to the io thread runs in place, so only the main looper is waited on.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // The service holds this test's main screen; later tests start from a fresh one.
        AxisCenter.INSTANCE.removeAxisPoint(IActivityLifecycleService.class);
        RxJavaPlugins.reset();
        System.clearProperty(BackendServer.PROPERTY);
        backend.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A deep link while the main screen runs: the trampoline finds it in the task (the lifecycle
     * service is asked for at the app's start, so it knows the screen opened before any link; it
     * used to be asked first by the trampoline and so knew none) and hands the link over
     * (HandleDeepLinkLaunchEvent); the running screen opens the page, and no second main screen is
     * started.
     */
    @Test
    public void linkReachesTheRunningMainScreen() {
        assertLinkOpensPage(LINK, "https://page.example/b");
    }

    /** A share app link while the main screen runs (HandleApplinkEvent) opens its expanded target. */
    @Test
    public void shareLinkReachesTheRunningMainScreen() {
        assertLinkOpensPage(Uri.parse("biugoshare://jump?a=web&url=https%3A%2F%2Fpage.example%2Fc"), "https://page.example/c");
    }

    private void assertLinkOpensPage(Uri link, String page) {
        // Axis keeps its services across tests; the app's start is run again in this test's
        // application so the service records this application's activities.
        AxisCenter.INSTANCE.removeAxisPoint(IActivityLifecycleService.class);
        ((MainApplication) app).onCreate();
        Robolectric.buildActivity(GameDetailActivity.class).setup();
        idle();
        while (shadowOf(app).getNextStartedActivity() != null) { }

        BiugoDeeplinkActivity trampoline = Robolectric.buildActivity(BiugoDeeplinkActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).create().get();
        idle();
        assertTrue(trampoline.isFinishing());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("page not opened", started);
        assertEquals(JsSupportWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(page, started.getStringExtra("yyweburl"));
    }
}
