/*
 * Declares a JSR-305 type qualifier, kept at run time, that NullableNickname,
 * NonnullDefaultNickname and ParametersNickname refer to. Its validator treats a null constant as
 * always matching and any non-null one as never matching.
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
public @interface NullnessQualifier {

    static class QualifierValidator implements TypeQualifierValidator<NullnessQualifier> {
        public When forConstantValue(NullnessQualifier annotation, Object value) {
            if (value == null) {
                return When.ALWAYS;
            } else {
                return When.NEVER;
            }
        }
    }

}
