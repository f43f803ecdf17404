package app.nullability;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Meta-annotation that tags the nullability hints of this package (NonNullHint, NullableHint).
 */
@Target(ElementType.ANNOTATION_TYPE)
public @interface HintQualifier {
}
