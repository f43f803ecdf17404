/*
 * Converts dimensions and reports screen size from one cached DisplayMetrics, loaded lazily from
 * BasicConfig's application context or supplied once through initMetrics. Each public method calls
 * ensureMetrics first, and getScaleFactor caches its own result on first use.
 */
package app.permission;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;

public class DisplayUtil {
    public static DisplayMetrics metrics;
    public static Float scaleFactor;

    public DisplayUtil() {
    }

    /**
     * DIP and SP go through TypedValue.applyDimension; unit 6 divides by density, 7 by
     * scaledDensity, and 8 multiplies by getScaleFactor before the dip conversion; any other unit,
     * or null metrics, gives 0.
     */
    private static float convertDimension(int unit, float value, DisplayMetrics metrics) {
        if (metrics == null) {
            return 0.0F;
        } else {
            switch (unit) {
                case TypedValue.COMPLEX_UNIT_DIP:
                case TypedValue.COMPLEX_UNIT_SP:
                    return TypedValue.applyDimension(unit, value, metrics);
                case 3:
                case 4:
                case 5:
                default:
                    return 0.0F;
                case 6:
                    return value / metrics.density;
                case 7:
                    return value / metrics.scaledDensity;
                case 8:
                    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value * getScaleFactor(), metrics);
            }
        }
    }

    /**
     * The float result is truncated, so 3 at density 2.75 gives 8.25 and returns 8.
     */
    public static int dpToPx(float value) {
        ensureMetrics();
        return (int) convertDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics);
    }

    public static float getScaleFactor() {
        ensureMetrics();
        if (scaleFactor == null) {
            // With heightPixels 1920 and density 3 this is 3840 / 3840 = 1.0; it is computed once
            // and never refreshed.
            scaleFactor = (float) metrics.heightPixels * 2.0F / (1280.0F * metrics.density);
        }

        return scaleFactor;
    }

    public static Rect getScreenRect() {
        ensureMetrics();
        return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    private static void ensureMetrics() {
        if (metrics == null) {
            Context context = BasicConfig.getInstance().getAppContext();
            if (context != null) {
                initMetrics(context);
            }
        }
    }

    public static void initMetrics(Context context) {
        // Only the first non-null context sets the metrics; later calls keep the stored value.
        if (metrics == null && context != null) {
            metrics = context.getResources().getDisplayMetrics();
        }
    }
}
