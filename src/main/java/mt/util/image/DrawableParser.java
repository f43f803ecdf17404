/*
 * Contract for turning raw image bytes into a Drawable.
 */
package mt.util.image;

import android.graphics.drawable.Drawable;

public interface DrawableParser {
    Drawable parse(byte[] bytes);
}
