package mt.router;

/** Build constants of the router module. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean IS_DEBUG_PACKAGE = false;
}
