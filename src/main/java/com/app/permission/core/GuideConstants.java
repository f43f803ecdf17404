package com.app.permission.core;

import com.permission.core.base.R;

/**
 * String resources of the built-in guide texts (HTML).
 */
public class GuideConstants {

    public static class Strings {
        public static final int DEFAULT = R.string.perm_guide_default;
        public static final int MARSHMALLOW = R.string.perm_guide_marshmallow;
        public static final int SECOND = R.string.perm_guide_second;
        public static final int VIVO = R.string.perm_guide_vivo;
    }
}
