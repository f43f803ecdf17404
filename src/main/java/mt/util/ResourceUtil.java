/*
 * Provides static resource lookups for colors, dimensions, drawables, strings and state list
 * animators. Each lookup is resolved against the application context from RuntimeContext, so
 * callers need no Context of their own.
 */
package mt.util;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

public class ResourceUtil {
    public static int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    private static Context getContext() {
        return RuntimeContext.getApplicationContext();
    }

    public static int getDimen(@DimenRes int resId) {
        // getDimension returns float pixels and the cast truncates toward zero, so 10.7 becomes 10
        // rather than being rounded.
        return (int) getResources().getDimension(resId);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    public static int[] getDrawableSize(int resId) {
        Drawable drawable = getDrawable(resId);
        // Returns width then height; a null drawable yields {0, 0}, and a drawable with no
        // intrinsic size reports -1 for that side.
        return drawable == null ? new int[]{0, 0} : new int[]{drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()};
    }

    private static Resources getResources() {
        return RuntimeContext.getApplicationContext().getResources();
    }

    /**
     * StateListAnimator only exists from API 21, so callers must check the version first.
     */
    @RequiresApi(21)
    public static StateListAnimator getStateListAnimator(int animId) {
        return AnimatorInflater.loadStateListAnimator(RuntimeContext.getApplicationContext(), animId);
    }

    public static String getString(@StringRes int resId) {
        return getResources().getString(resId);
    }

    public static String getString(@StringRes int resId, Object... formatArgs) {
        // formatArgs fill the placeholders in the string resource as String.format would.
        return getResources().getString(resId, formatArgs);
    }
}
