package mt.util.cache;

/** A cache operation failed; the key names the entry it was about. */
public class CacheException extends Exception {

    private final String mKey;

    public CacheException() {
        this(null, null);
    }

    public CacheException(String key, String message) {
        super(message);
        mKey = key;
    }

    public CacheException(String key, String message, Throwable cause) {
        super(message, cause);
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }
}
