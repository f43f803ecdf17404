/*
 * Declares a JSR-305 type qualifier, kept at run time, together with a nested validator that
 * analysis tools can ask about constant values. A null constant never satisfies the qualifier, and
 * any non-null constant always does.
 */
package nullness.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.TypeQualifier;
import javax.annotation.meta.TypeQualifierValidator;
import javax.annotation.meta.When;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@TypeQualifier
public @interface NonnullQualifier {

    static class QualifierValidator implements TypeQualifierValidator<NonnullQualifier> {
        public When forConstantValue(NonnullQualifier nonnull, Object value) {
            if (value == null) {
                return When.NEVER;
            } else {
                return When.ALWAYS;
            }
        }
    }
}
