/*
 * Declares a bare JSR-305 type qualifier with no members, kept at run time; ValueNickname is a
 * nickname for it.
 */
package nullness.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.TypeQualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@TypeQualifier
public @interface ExceptionNickname {}
