/*
 * JSR-305 nickname: placing ExemptNickname on an element stands for NonnullQualifier, whose
 * validator rejects null constants.
 */
package nullness.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.TypeQualifierNickname;

@NonnullQualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
@TypeQualifierNickname
public @interface ExemptNickname {}
