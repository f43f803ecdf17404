package tv.athena.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class whose name and members the shrinker must keep (read by Gson through reflection). */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ProguardKeepClass {
}
