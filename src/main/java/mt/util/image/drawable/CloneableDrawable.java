package mt.util.image.drawable;

import android.graphics.drawable.Drawable;

/**
 * Implemented by drawables that can produce an independent copy of themselves.
 */
public interface CloneableDrawable {
    /**
     * Please make sure that the cloned object is independent of the source object.
     * @return Clone of drawable.
     */
    Drawable cloneDrawable();
}
