/*
 * Non-instantiable class; even reflective construction throws UnsupportedOperationException.
 */
package tv.athena.util.common;

public final class ThreadUtils {

    private ThreadUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
}
