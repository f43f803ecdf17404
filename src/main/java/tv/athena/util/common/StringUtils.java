/*
 * Non-instantiable class; even reflective construction throws UnsupportedOperationException.
 */
package tv.athena.util.common;

public final class StringUtils {

    private StringUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
}
