/*
 * Collects integer constants naming ids, a layout, a string, a style and styleable attribute
 * arrays, plus several empty groups. Every class here has a private constructor, so none is
 * instantiated and callers only read the static fields. Values taken from R follow that class,
 * while the values written as numbers stay exactly as written.
 */
package com.dorvarex.lanvivan.bratadex;

/* Resource identifiers of this module. */
public final class AppResources {
    private AppResources() {}

    public static final class ResGroupA {
        private ResGroupA() {}
    }

    public static final class ResGroupB {
        private ResGroupB() {}
    }

    public static final class ResGroupC {
        private ResGroupC() {}
    }

    public static final class ResGroupD {
        private ResGroupD() {}
    }

    public static final class ResGroupE {
        private ResGroupE() {}
    }

    public static final class ResGroupF {
        private ResGroupF() {}
    }

    /**
     * PROGRESS_LOADING, SVGA_LOADING and TEXT_CONTENT take their values from R.id; the first three
     * are plain numbers.
     */
    public static final class IdRes {
        public static final int ID_FIRST = 2131296476;
        public static final int ID_SECOND = 2131296757;
        public static final int ID_THIRD = 2131296758;
        public static final int PROGRESS_LOADING = R.id.progress_loading;
        public static final int SVGA_LOADING = R.id.svga_loading;
        public static final int TEXT_CONTENT = R.id.text_content;

        private IdRes() {}
    }

    public static final class ResGroupH {
        private ResGroupH() {}
    }

    public static final class LayoutRes {
        /**
         * Refers to the bratadex_loading_dialog layout through R.
         */
        public static final int LAYOUT_MAIN = R.layout.bratadex_loading_dialog;

        private LayoutRes() {}
    }

    public static final class StringRes {
        public static final int STRING_MAIN = 2131689953;

        private StringRes() {}
    }

    public static final class StyleRes {
        public static final int STYLE_MAIN = R.style.RestLoadingDialog;

        private StyleRes() {}
    }

    public static final class StyleableRes {
        /**
         * Each group of index constants after an array gives positions in that array: FIRST_INDEX
         * and SECOND_INDEX address this two-entry array.
         */
        public static final int[] STYLEABLE_FIRST_ARRAY = { 2130969355, 2130969356 };
        public static final int FIRST_INDEX = 0;
        public static final int SECOND_INDEX = 1;
        /**
         * THIRD_INDEX to FIFTH_INDEX address this array, e.g. FIFTH_INDEX = 2 is its last entry.
         */
        public static final int[] STYLEABLE_SECOND_ARRAY = { 2130968692, 2130968693, 2130968694 };
        public static final int THIRD_INDEX = 0;
        public static final int FOURTH_INDEX = 1;
        public static final int FIFTH_INDEX = 2;
        /**
         * SIXTH_INDEX to FOURTEENTH_INDEX cover positions 0 to 8, one for each of these nine
         * entries.
         */
        public static final int[] STYLEABLE_THIRD_ARRAY = { 2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685 };
        public static final int SIXTH_INDEX = 0;
        public static final int SEVENTH_INDEX = 1;
        public static final int EIGHTH_INDEX = 2;
        public static final int NINTH_INDEX = 3;
        public static final int TENTH_INDEX = 4;
        public static final int ELEVENTH_INDEX = 5;
        public static final int TWELFTH_INDEX = 6;
        public static final int THIRTEENTH_INDEX = 7;
        public static final int FOURTEENTH_INDEX = 8;

        private StyleableRes() {}
    }

    public static final class ResGroupM {
        private ResGroupM() {}
    }

}
