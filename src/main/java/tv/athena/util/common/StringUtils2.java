package tv.athena.util.common;

public final class StringUtils2 {

    /**
     * Throws, so the class cannot be instantiated, even through reflection.
     */
    private StringUtils2() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
}
