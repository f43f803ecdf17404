package mt.util.image.drawable;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Both methods write into an object the caller supplies, so a caller can reuse one Matrix and one
 * RectF.
 */
public interface TransformCallback {
    /**
     * Retrieves current view transformation matrix. Value returned by reference. Must NOT be
     * modified.
     * @param transform matrix output
     */
    void getTransform(Matrix transform);

    /**
     * Retrieves bounds of root rect (view rect without insets). Value returned by reference. Must
     * NOT be modified.
     * @param bounds root bounds
     */
    void getRootBounds(RectF bounds);
}
