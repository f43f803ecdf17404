package app.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Documented annotation retained at runtime.
 */
@MetaMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeDocumented {
}
