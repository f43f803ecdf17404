package mt.acquisition.deeplink;

/**
 * Holds the Google advertising id that goes with a deferred deeplink from Google
 * ({@link DeferDeeplinkManager#DEEPLINK_FROM_GOOGLE}); the deeplink reports send it as key5.
 */
public class GoogleDeeplinkManager {
    /** "" until an advertising id is known. */
    public static String googleAdId = "";
}
