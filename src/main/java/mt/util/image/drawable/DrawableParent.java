/*
 * Declares a holder whose drawable can be both replaced and read.
 */
package mt.util.image.drawable;

import android.graphics.drawable.Drawable;

public interface DrawableParent {
    Drawable setDrawable(Drawable drawable);

    Drawable getDrawable();
}
