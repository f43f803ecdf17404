package mt.acquisition.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dorvarex.lanvivan.webview.JsSupportWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import mt.service.ui.IActivityLifecycleService;
import tv.athena.core.axis.AxisCenter;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private static final Uri LINK = Uri.parse("biugo://jump?action=web&url=https%3A%2F%2Fpage.example%2Fa");

    @Before
    public void setUp() {
        // The trampoline's hop to the io thread runs in place, so only the main looper is waited on.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Axis keeps the lifecycle service across tests, with main screens other tests left open.
        AxisCenter.INSTANCE.removeAxisPoint(IActivityLifecycleService.class);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * A link opened while no main screen runs reaches the trampoline through its intent filter,
     * which starts the main screen with the link (it used to pass only the action and extras, so
     * the link was lost) and closes.
     */
    @Test
    public void linkWithoutMainScreenStartsItWithTheLink() {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, LINK);
        List<ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(view, 0);
        assertEquals(1, handlers.size());
        assertEquals(BiugoDeeplinkActivity.class.getName(), handlers.get(0).activityInfo.name);

        BiugoDeeplinkActivity trampoline = Robolectric.buildActivity(BiugoDeeplinkActivity.class, view).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(trampoline.isFinishing());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("main screen not started", started);
        assertEquals(IActivityLifecycleService.MAIN_ACTIVITY, started.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(LINK, started.getData());
    }

    /** A link whose intent carries an extra without a value still starts the main screen with the link. */
    @Test
    public void linkWithAnEmptyExtraStartsTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, LINK).putExtra("referrer", (String) null);
        BiugoDeeplinkActivity trampoline = Robolectric.buildActivity(BiugoDeeplinkActivity.class, view).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(trampoline.isFinishing());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("main screen not started", started);
        assertEquals(LINK, started.getData());
    }

    /** The main screen hands the link to the parser, which routes a web link to the in-app page at its decoded address. */
    @Test
    public void handedOnWebLinkOpensThePage() {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DeeplinkIntentParser.getInstance().handleIntent(main, new Intent(Intent.ACTION_VIEW, LINK));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("page not opened", started);
        assertEquals(JsSupportWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://page.example/a", started.getStringExtra("yyweburl"));
    }

    /** A make link with an empty position is handed on and routed without a crash. */
    @Test
    public void handedOnMakeLinkWithEmptyPositionIsRouted() {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DeeplinkIntentParser.getInstance().handleIntent(main, new Intent(Intent.ACTION_VIEW, Uri.parse("biugo://jump?action=domake&bid=7&position=")));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
