package core.module.common.app;

import com.module.common.app.R;

/**
 * Resource ids of the portal animation (PortalAnimationLayout).
 */
public class GuideConstants {

    public static class layout {
        public static final int portal_animation_layout = R.layout.portal_animation_layout;
    }

    public static class id {
        public static final int wave_view = R.id.wave_view;
        public static final int circle_view = R.id.circle_view;
        public static final int logo_view = R.id.logo_view;
    }
}
