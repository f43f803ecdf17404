package mt.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mt.proxy.ui.SubscriptionGuideActivity;
import mt.service.ui.IActivityLifecycleService;

@RunWith(RobolectricTestRunner.class)
public class MainScreenRouteTest {

    /**
     * The guide, told that the subscription page succeeded, leaves through the route
     * "/main/mainActivity" to the app's main screen. The main screen's class comes with the home
     * screen; until it is in the build the route has no target and only the leaving is checked.
     */
    @Test
    public void guideSuccessRoutesToMainScreen() throws Exception {
        SubscriptionGuideActivity guide = Robolectric.buildActivity(SubscriptionGuideActivity.class).setup().get();
        shadowOf(guide).callOnActivityResult(SubscriptionGuideActivity.REQUEST_CDOE, Activity.RESULT_OK, null);
        assertTrue(guide.isFinishing());

        boolean mainInBuild;
        try {
            Class.forName(IActivityLifecycleService.MAIN_ACTIVITY);
            mainInBuild = true;
        } catch (ClassNotFoundException e) {
            mainInBuild = false;
        }
        Assume.assumeTrue(IActivityLifecycleService.MAIN_ACTIVITY + " not in the build yet", mainInBuild);
        Intent started = shadowOf(guide).getNextStartedActivity();
        assertNotNull("main screen not opened", started);
        assertEquals(IActivityLifecycleService.MAIN_ACTIVITY, started.getComponent().getClassName());
    }
}
