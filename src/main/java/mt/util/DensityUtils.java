package mt.util;

import android.content.res.Resources;

public class DensityUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(int dp) {
        return dp2px(dp);
    }

    public static int getWidthPx() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
