package com.yy.permission.sdk.ui.view;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class PortalAnimationLayoutTest {

    @Test
    public void startsHiddenWithTheLogoFadedOutUntilTheShowEnds() {
        PortalAnimationLayout layout = new PortalAnimationLayout(RuntimeEnvironment.getApplication(), null);
        assertEquals(View.INVISIBLE, layout.getVisibility());
        assertNotNull(layout.waveView);
        // The view itself is faded out (not its image, which ImageView.setAlpha(int) would set).
        assertEquals(0f, layout.logoView.getAlpha(), 0f);
        assertEquals(255, layout.logoView.getImageAlpha());

        PortalShowListener listener = new PortalShowListener();
        listener.layout = layout;
        listener.onAnimationEnd(null);
        assertEquals(1f, layout.logoView.getAlpha(), 0f);
    }
}
