package com.fb.gameassist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainDebugActivityTest {

    @Test
    public void pressingStartAsksForScreenCapture() {
        MainDebugActivity activity = Robolectric.buildActivity(MainDebugActivity.class).setup().get();

        activity.findViewById(R.id.start).performClick();

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(100, request.requestCode);
    }
}
