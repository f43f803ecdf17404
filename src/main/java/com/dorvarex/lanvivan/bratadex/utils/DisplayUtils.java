/*
 * Converts between dimension units and reports screen size from display metrics that are fetched
 * lazily from the application context and cached in static fields. Both cached values are filled
 * once and never refreshed.
 */
package com.dorvarex.lanvivan.bratadex.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;

public class DisplayUtils {

    public static DisplayMetrics displayMetrics;
    public static Float scaleFactor;

    private static float convertDimension(int dimensionUnit, float sourceValue, DisplayMetrics metrics) {
        // Returns 0 instead of throwing when no metrics are available yet.
        if (metrics == null) {
            return 0.0f;
        }
        switch (dimensionUnit) {
            case TypedValue.COMPLEX_UNIT_DIP:
            case TypedValue.COMPLEX_UNIT_SP:
                return TypedValue.applyDimension(dimensionUnit, sourceValue, metrics);
            case 4:
                return 0.0f;
            case 5:
                return 0.0f;
            case 6:
                // Codes 6 and 7 run the conversion backwards, dividing by density and by
                // scaledDensity respectively.
                return sourceValue / metrics.density;
            case 7:
                return sourceValue / metrics.scaledDensity;
            case 8:
                // Code 8 multiplies the value by getScale before treating it as dp, so the result
                // grows with screen height.
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sourceValue * getScale(), metrics);
            default:
                return 0.0f;
        }
    }

    public static int dpToPx(float dpValue) {
        ensureMetrics();
        // The cast truncates: 10dp at density 2.75 gives 27.5, returned as 27.
        return (int) convertDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, displayMetrics);
    }

    // Screen height in dp relative to a 640dp reference height.
    public static float getScale() {
        ensureMetrics();
        if (scaleFactor == null) {
            DisplayMetrics displayMetrics = DisplayUtils.displayMetrics;
            // Equals the screen height in dp divided by 640; for example 1920 px at density 3
            // gives 3840 / 3840 = 1.0.
            scaleFactor = (displayMetrics.heightPixels * 2.0f) / (displayMetrics.density * 1280.0f);
        }
        return scaleFactor;
    }

    public static Rect getScreenRect() {
        ensureMetrics();
        return new Rect(0, 0,displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    private static void ensureMetrics() {
        Context appContext;
        if (displayMetrics == null && (appContext = BasicConfig.getInstance().getAppContext()) != null) {
            init(appContext);
        }
    }

    public static void init(Context context) {
        // Only the first non-null context sets the metrics; later calls keep the cached object.
        if (DisplayUtils.displayMetrics == null && context != null) {
            DisplayUtils.displayMetrics = context.getResources().getDisplayMetrics();
        }
    }
}
