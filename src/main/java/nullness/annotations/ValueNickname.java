/*
 * JSR-305 nickname standing for ExceptionNickname, kept at run time, that also nests its own
 * validator. A null constant never satisfies it, and any non-null constant always does.
 */
package nullness.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.TypeQualifierNickname;
import javax.annotation.meta.TypeQualifierValidator;
import javax.annotation.meta.When;

@ExceptionNickname
@Documented
@Retention(RetentionPolicy.RUNTIME)
@TypeQualifierNickname
public @interface ValueNickname {

    class QualifierValidator implements TypeQualifierValidator<ValueNickname> {
        public When forConstantValue(ValueNickname value, Object obj) {
            if (obj == null) {
                return When.NEVER;
            } else {
                return When.ALWAYS;
            }
        }

    }

}
