/*
 * Declares how an implementer is handed a TransformCallback to query later.
 */
package mt.util.image.drawable;

public interface TransformAwareDrawable {
    void setTransformCallback(TransformCallback callback);
}
